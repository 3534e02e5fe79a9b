/*
 * Stand-in for the UC game SDK (not served by any registry here): the game's parameters for
 * initSDK.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int gameId;
    private FeatureSwitch featureSwitch;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " " + featureSwitch;
    }
}
