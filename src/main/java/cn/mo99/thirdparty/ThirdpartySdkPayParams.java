/*
 * Carries one purchase: id, count and extendData are fixed by the constructor, while name, desc
 * and price start empty or 0 until their setters run. id, num and desc have no getter, so only
 * code in this package reads them.
 */
package cn.mo99.thirdparty;

/**
 * One purchase asked by the native game. price is in cents; extendData is the game's JSON
 * (UcSdk reads orderId, nickname, roleLevel and roleId from it).
 */
public class ThirdpartySdkPayParams {
    String id;
    int num;
    String extendData;
    String name;
    String desc;
    int price;

    public ThirdpartySdkPayParams(String id, int num, String extendData) {
        this.id = id;
        this.num = num;
        this.extendData = extendData;
    }

    public String getExtendData() {
        return extendData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    /**
     * PayTest passes 650, which the SDK's log shows as amount 6.5.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
