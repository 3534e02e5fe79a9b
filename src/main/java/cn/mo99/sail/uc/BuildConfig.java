package cn.mo99.sail.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
