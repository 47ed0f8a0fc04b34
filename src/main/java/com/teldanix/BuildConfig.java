package com.teldanix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldanix";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "2.1.0";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.teldanix.ui.whatsappstickers.stickercontentprovider";
}
