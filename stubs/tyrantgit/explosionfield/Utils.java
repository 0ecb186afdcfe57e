// Stand-in for tyrantgit.explosionfield.Utils (the ExplosionField library), which the registry does
// not serve: dp to px on the system density, and a view's picture as a bitmap.
package tyrantgit.explosionfield;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class Utils {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private Utils() {
    }

    public static int dp2Px(int dp) {
        return Math.round(dp * DENSITY);
    }

    /** An ImageView showing a bitmap gives that bitmap; any other view is drawn at its size. */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
