/*
 * Stand-in for the UC game SDK (not served by any registry here): two of the SDK's feature
 * switches, as the game sets them.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private boolean first;
    private boolean second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "featureSwitch=" + first + "," + second;
    }
}
