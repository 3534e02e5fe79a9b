/*
 * Holds NotifyId, the int codes 1 to 7 used as Message.what; UcSdk sends the LOGINEND and LOGOUT
 * values to Sail.handler.
 */
package cn.mo99.thirdparty;

public class ThirdpartyConstant {

    public static enum NotifyId {
        NOTIFY_ID_LOAD_IMAGE_ASNYC_END(1), NOTIFY_ID_REMOVE_SPLASH_VIEW(2), NOTIFY_ID_LOGINBEGIN(
                3), NOTIFY_ID_LOGINEND(4), NOTIFY_ID_PAY(5), NOTIFY_ID_LOGOUT(
                6), NOTIFY_ID_PAYEND(7);

        private int value;

        public int getValue() {
            return value;
        }

        private NotifyId(int notifyId) {
            this.value = notifyId;
        }
    }

}
