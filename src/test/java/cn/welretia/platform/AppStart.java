package cn.welretia.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.welretia.common.core.util.DataCache;

/**
 * The start command (see README): starts the replacement server, starts the app under Robolectric
 * as Android does, runs the main looper past the splash, then prints the showing activity, its
 * title and visible texts, and writes a PNG of it to target/start.png. With -Dstart.account and
 * -Dstart.password the account is saved first, as after an earlier login, so the splash logs in.
 * Excluded from the plain test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            String account = System.getProperty("start.account");
            if (account != null) {
                DataCache.get("data").put("account", account);
                DataCache.get("data").put("password", System.getProperty("start.password", ""));
            }
            host.launch();
            Activity top = host.run(4000);
            System.out.println("server: " + host.server.url());
            System.out.println("activity: " + top.getClass().getName());
            System.out.println("title: " + top.getTitle());
            View root = top.getWindow().getDecorView();
            printTexts(root, "  ");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target", "start.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            host.shutdown();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
