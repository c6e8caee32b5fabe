package ch.bfh.ti.bioapp.android;

public final class R {
    private R() {}

  public static final class drawable {
      private drawable() {}

    public static final int bioapp_icon = 2130771968;
    public static final int ic_launcher = 2130771969;
    public static final int ic_launcher_foreground = 2130771970;
  }

  public static final class string {
      private string() {}

    public static final int app_name = 2130837504;
  }

  public static final class style {
      private style() {}

    public static final int GdxTheme = 2130903040;
  }
}
