// Stand-in for the Matisse media picker: forResult starts the system picker (ACTION_GET_CONTENT) for the chosen
// MIME types with the request code; obtainResult reads the picked Uris from the returned intent. The picker-page
// options (counting, orientation, thumbnails, preview) belong to Matisse's own page and have no effect here.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import com.zhihu.matisse.engine.impl.GlideEngine;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) { this.activity = activity; }

    public static Matisse from(Activity activity) { return new Matisse(activity); }

    public SelectionCreator choose(Set<MimeType> mimeTypes) { return new SelectionCreator(activity, mimeTypes); }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        return uris;
    }

    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) { return this; }
        /**
         * The stub only uses max to choose whether the system picker allows several items (any
         * value above 1 does), so, unlike Matisse, no upper limit is enforced on how many the user
         * picks.
         */
        public SelectionCreator maxSelectable(int max) { maxSelectable = max; return this; }
        public SelectionCreator restrictOrientation(int orientation) { return this; }
        public SelectionCreator thumbnailScale(float scale) { return this; }
        public SelectionCreator imageEngine(GlideEngine engine) { return this; }
        public SelectionCreator showSingleMediaType(boolean single) { return this; }
        public SelectionCreator showPreview(boolean show) { return this; }

        public void forResult(int requestCode) {
            List<String> mimes = new ArrayList<>();
            boolean images = true, videos = true;
            for (MimeType t : mimeTypes) {
                mimes.add(t.mime);
                images &= t.mime.startsWith("image/");
                videos &= t.mime.startsWith("video/");
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(images ? "image/*" : videos ? "video/*" : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimes.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
