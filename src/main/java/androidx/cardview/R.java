package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Background color for CardView.
     */
    public static final int cardBackgroundColor = 0x7f03008a;
    /**
     * Corner radius for CardView.
     */
    public static final int cardCornerRadius = 0x7f03008b;
    /**
     * Elevation for CardView.
     */
    public static final int cardElevation = 0x7f03008c;
    /**
     * Maximum Elevation for CardView.
     */
    public static final int cardMaxElevation = 0x7f03008e;
    /**
     * Whether CardView should add inner padding on platforms using backport shadows.
     */
    public static final int cardPreventCornerOverlap = 0x7f03008f;
    /**
     * Whether CardView should add extra padding to content to avoid overlaps with the CardView
     * corners.
     */
    public static final int cardUseCompatPadding = 0x7f030090;
    /**
     * An inset between the CardView's edges and the children's bounding box.
     */
    public static final int contentPadding = 0x7f0300fb;
    /**
     * An inset between the CardView's bottom edge and the children's bounding box.
     */
    public static final int contentPaddingBottom = 0x7f0300fc;
    /**
     * An inset between the CardView's left edge and the children's bounding box.
     */
    public static final int contentPaddingLeft = 0x7f0300fe;
    /**
     * An inset between the CardView's right edge and the children's bounding box.
     */
    public static final int contentPaddingRight = 0x7f0300ff;
    /**
     * An inset between the CardView's top edge and the children's bounding box.
     */
    public static final int contentPaddingTop = 0x7f030101;
    /**
     * Default style family for {@link CardView}.
     */
    public static final int cardViewStyle = 0x7f030091;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f050040;
    public static final int cardview_light_background = 0x7f050041;
    public static final int cardview_shadow_end_color = 0x7f050042;
    public static final int cardview_shadow_start_color = 0x7f050043;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f060096;
    /**
     * Default CardView elevation
     */
    public static final int cardview_default_elevation = 0x7f060097;
    /**
     * Default CardView corner radius
     */
    public static final int cardview_default_radius = 0x7f060098;

    private dimen() {}
  }

  public static final class style {
    /**
     * The base style for {@link CardView}.
     */
    public static final int Base_CardView = 0x7f100013;
    /**
     * Default style for {@link CardView}.
     */
    public static final int CardView = 0x7f1000e8;
    /**
     * Base dark style for {@link CardView}.
     */
    public static final int CardView_Dark = 0x7f1000e9;
    /**
     * Base light style for {@link CardView}.
     */
    public static final int CardView_Light = 0x7f1000ea;

    private style() {}
  }

  public static final class styleable {
    /**
     * <code>com.teldanix:cardBackgroundColor</code>
     *
     * @attr ref androidx.cardview.R.attr#cardBackgroundColor
     */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * <code>com.teldanix:cardCornerRadius</code>
     *
     * @attr ref androidx.cardview.R.attr#cardCornerRadius
     */
    public static final int CardView_cardCornerRadius = 3;
    /**
     * <code>com.teldanix:cardElevation</code>
     *
     * @attr ref androidx.cardview.R.attr#cardElevation
     */
    public static final int CardView_cardElevation = 4;
    /**
     * <code>com.teldanix:cardMaxElevation</code>
     *
     * @attr ref androidx.cardview.R.attr#cardMaxElevation
     */
    public static final int CardView_cardMaxElevation = 5;
    /**
     * <code>com.teldanix:cardPreventCornerOverlap</code>
     *
     * @attr ref androidx.cardview.R.attr#cardPreventCornerOverlap
     */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * <code>com.teldanix:cardUseCompatPadding</code>
     *
     * @attr ref androidx.cardview.R.attr#cardUseCompatPadding
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
     * <code>com.teldanix:contentPadding</code>
     *
     * @attr ref androidx.cardview.R.attr#contentPadding
     */
    public static final int CardView_contentPadding = 8;
    /**
     * <code>com.teldanix:contentPaddingBottom</code>
     *
     * @attr ref androidx.cardview.R.attr#contentPaddingBottom
     */
    public static final int CardView_contentPaddingBottom = 9;
    /**
     * <code>com.teldanix:contentPaddingLeft</code>
     *
     * @attr ref androidx.cardview.R.attr#contentPaddingLeft
     */
    public static final int CardView_contentPaddingLeft = 10;
    /**
     * <code>com.teldanix:contentPaddingRight</code>
     *
     * @attr ref androidx.cardview.R.attr#contentPaddingRight
     */
    public static final int CardView_contentPaddingRight = 11;
    /**
     * <code>com.teldanix:contentPaddingTop</code>
     *
     * @attr ref androidx.cardview.R.attr#contentPaddingTop
     */
    public static final int CardView_contentPaddingTop = 12;
    /**
     * Attributes that can be used with a CardView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor com.teldanix:cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius com.teldanix:cardCornerRadius}</code></td><td>Corner radius for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardElevation com.teldanix:cardElevation}</code></td><td>Elevation for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation com.teldanix:cardMaxElevation}</code></td><td>Maximum Elevation for CardView.</td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.teldanix:cardPreventCornerOverlap}</code></td><td>Whether CardView should add inner padding on platforms using backport shadows.</td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding com.teldanix:cardUseCompatPadding}</code></td><td>Whether CardView should add extra padding to content to avoid overlaps with the CardView
     * corners.</td></tr>
     * <tr><td><code>{@link #CardView_contentPadding com.teldanix:contentPadding}</code></td><td>An inset between the CardView's edges and the children's bounding box.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom com.teldanix:contentPaddingBottom}</code></td><td>An inset between the CardView's bottom edge and the children's bounding box.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft com.teldanix:contentPaddingLeft}</code></td><td>An inset between the CardView's left edge and the children's bounding box.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight com.teldanix:contentPaddingRight}</code></td><td>An inset between the CardView's right edge and the children's bounding box.</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop com.teldanix:contentPaddingTop}</code></td><td>An inset between the CardView's top edge and the children's bounding box.</td></tr>
     * </table>
     *
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008e,
      0x7f03008f, 0x7f030090, 0x7f0300fb, 0x7f0300fc, 0x7f0300fe, 0x7f0300ff,
      0x7f030101
    };
    /**
     * <code>android:minHeight</code>
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * <code>android:minWidth</code>
     */
    public static final int CardView_android_minWidth = 0;

    private styleable() {}
  }
}
