package it.ralbevel.omino;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
