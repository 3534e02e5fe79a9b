/*
 * Holds the activity given to SDK initialisation; the field is package-private, so same-package
 * code can skip the getter.
 */
package cn.mo99.thirdparty;

/**
 * Handed to ThirdpartySdk.initSdk: the activity the SDK shows its pages on.
 */
public class ThirdpartySdkInitParams {
    ThirdpartySdkActivity thirdpartySdkActivity;

    public ThirdpartySdkActivity getThirdpartySdkActivity() {
        return thirdpartySdkActivity;
    }

    public void setThirdpartySdkActivity(ThirdpartySdkActivity thirdpartySdkActivity) {
        this.thirdpartySdkActivity = thirdpartySdkActivity;
    }

}
