// Plain stand-in for ShareSDK (cn.sharesdk.framework): a share platform by name. No share client is
// on this host, so no platform's client is valid.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    /** What is shared to one platform, as the app's customize callbacks set it; it goes nowhere. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}
