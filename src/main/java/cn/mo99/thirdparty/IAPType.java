/*
 * Lists payment channel types, each carrying a short string code that getType returns.
 */
package cn.mo99.thirdparty;

public enum IAPType {
    CUType("CU"), CHAType("CHA"), CMType("CM"), AppStoreType("AppStore"), XingyunType(
            "XY"), TencentMSDK("YYB"), i9133("i9133"), MineType("mine"),UcAndroidType(
            "UC_ANDROID"),
    ;

    private String type;

    public String getType() {
        return type;
    }

    IAPType(String type) {
        this.type = type;
    }
}
