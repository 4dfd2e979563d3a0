// Small working replacement of ImageSelector's ImageConfig (package imageselector): only the members this app calls.
package imageselector;

import java.util.ArrayList;
import java.util.List;

/** Picker settings built with ImageConfig.Builder and handed to ImageSelector.open. */
public class ImageConfig {
    final ImageLoader loader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final int maxSize;
    final boolean mutiSelect;
    final List<String> pathList;
    final String filePath;
    final boolean showCamera;

    private ImageConfig(Builder b) {
        loader = b.loader;
        steepToolBarColor = b.steepToolBarColor;
        titleBgColor = b.titleBgColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
        titleTextColor = b.titleTextColor;
        maxSize = b.maxSize;
        mutiSelect = b.mutiSelect;
        pathList = b.pathList;
        filePath = b.filePath;
        showCamera = b.showCamera;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int steepToolBarColor;
        private int titleBgColor = 0xFF333333;
        private int titleSubmitTextColor = 0xFFFFFFFF;
        private int titleTextColor = 0xFFFFFFFF;
        private int maxSize = 9;
        private boolean mutiSelect = true;
        private List<String> pathList = new ArrayList<>();
        private String filePath;
        private boolean showCamera;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            mutiSelect = true;
            maxSize = size;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
