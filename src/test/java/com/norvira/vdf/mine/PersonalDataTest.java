/*
 * Opens PersonalDataActivity from a signed-in My tab and checks its form and avatar flow. One test
 * fills the form field by field, triggers its validation toasts and reads the saved values back
 * after reopening. The other fakes camera and crop apps by registering intent filters and writes
 * the JPEGs those apps would produce into the Uris the app passes. It then follows the photo
 * through compression, upload and the avatar shown on the My tab, including after Main restarts.
 * openProfile precedes any field access because it waits for the loading dialog to close.
 */
package com.norvira.vdf.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.CommonListItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

/** J45 profile fields and J46 avatar on PersonalDataActivity, reached from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Runs 300 ms first so the loading dialog can appear, then polls until no dialog remains over
     * the top screen, which marks the profile as loaded.
     */
    private PersonalDataActivity openProfile(View my) {
        app.click(my.findViewById(R.id.personal_data));
        PersonalDataActivity p = app.waitFor(PersonalDataActivity.class);
        app.run(300);
        app.until("the profile loaded", () -> MineSteps.dialog(app) == null);
        return p;
    }

    /**
     * Each picker row opens a dialog with an option list; the option is tapped first, then the
     * confirm button.
     */
    private void pick(CommonListItemView row, String option) {
        app.click(row);
        MineSteps.tapInDialog(app, option);
        MineSteps.tapInDialog(app, "确定");
    }

    /**
     * Joins the two inputs and five picked values with commas, so an empty profile gives six
     * commas and nothing else.
     */
    private static String shown(PersonalDataActivity p) {
        return p.nicknameCiv.getInputText() + "," + p.idCiv.getInputText() + "," + p.educationCiv.getRightText() + ","
                + p.jobtypeCiv.getRightText() + "," + p.creditCardCiv.getRightText() + "," + p.zmCiv.getRightText() + ","
                + p.incomeCiv.getRightText();
    }

    @Test
    public void profileIsCheckedSavedAndShownAgain() {
        View my = MineSteps.loginToMyTab(app);
        PersonalDataActivity p = openProfile(my);
        assertEquals(",,,,,,", shown(p));
        // nothing filled: it closes without asking the server
        app.click(R.id.bar_tv_other);
        app.waitFor(MainActivity.class);

        p = openProfile(my);
        // The 21-character nickname is over the limit, yet the first save reports the ID number.
        // The nickname toast appears only once the number ending in X is accepted, so the ID check
        // runs first.
        p.nicknameCiv.setInputText("一二三四五六七八九十一二三四五六七八九十一");
        p.idCiv.setInputText("110105194912310021");
        app.click(R.id.bar_tv_other);
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        p.idCiv.setInputText("11010519491231002X");
        app.click(R.id.bar_tv_other);
        app.waitForToast("昵称不能超过20个字");
        // With a short nickname and every picker set, saving toasts success and returns to Main;
        // reopening must then show all seven values.
        p.nicknameCiv.setInputText("小张");
        pick(p.educationCiv, "大学本科");
        pick(p.jobtypeCiv, "授薪人士");
        pick(p.creditCardCiv, "有");
        pick(p.zmCiv, "无");
        pick(p.incomeCiv, "5000-6000");
        app.click(R.id.bar_tv_other);
        app.waitForToast("保存成功");
        app.waitFor(MainActivity.class);

        assertEquals("小张,11010519491231002X,大学本科,授薪人士,有,无,5000-6000", shown(openProfile(my)));
    }

    /** What a camera or cropper app writes: a JPEG into the file behind the app's FileProvider Uri. */
    private static void writePhoto(Uri uri, int width, int height) throws Exception {
        // Draws 400 circles whose colour, centre and radius vary with i, e.g. i = 1 gives
        // rgb(7,13,29) at (37, 53) with radius 21.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 400; i++) {
            paint.setColor(Color.rgb(i * 7 % 256, i * 13 % 256, i * 29 % 256));
            canvas.drawCircle(i * 37 % width, i * 53 % height, 20 + i % 60, paint);
        }
        // Maps the Uri to a file by dropping its first nine characters, the length of /external,
        // and resolving the rest under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external".length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static void installApp(String action, String type) throws Exception {
        // A handler in a made-up package whose class name is the action with dots turned into
        // underscores, e.g. com.example.photos.com_android_camera_action_CROP; a null type leaves
        // the filter matching on action and category alone.
        ComponentName app = new ComponentName("com.example.photos", "com.example.photos." + action.replace('.', '_'));
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Glide has put the downloaded avatar in place of the default one. */
    private static boolean loaded(ImageView avatar) {
        // A missing drawable or the default tx resource means the avatar has not been replaced
        // yet.
        return avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.tx;
    }

    @Test
    public void cameraPhotoIsCroppedCompressedUploadedAndShownInTheHeader() throws Exception {
        installApp(MediaStore.ACTION_IMAGE_CAPTURE, null);
        installApp("com.android.camera.action.CROP", "image/*");
        View my = MineSteps.loginToMyTab(app);
        ImageView logo = my.findViewById(R.id.user_logo);
        PersonalDataActivity p = openProfile(my);
        app.click(R.id.user_face_iv);
        assertEquals("拍照|相册|取消|", MineSteps.dialogTexts(app));
        MineSteps.tapInDialog(app, "拍照");
        MineSteps.answerPermissions(app, p, true);

        // The capture intent carries its output Uri in EXTRA_OUTPUT; a 1200×900 photo is written
        // there before the result is delivered.
        Intent capture = MineSteps.lastExternal(app);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writePhoto(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 1200, 900);
        shadowOf(p).receiveResult(capture, Activity.RESULT_OK, null);
        app.run(50);
        // After 50 ms the app has sent the crop intent; the defaults 0 and 1 differ, so the
        // equality holds only when aspectX and aspectY are both present and equal.
        Intent crop = MineSteps.lastExternal(app);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(crop.getIntExtra("aspectX", 0), crop.getIntExtra("aspectY", 1));
        writePhoto(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 900, 900);
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
        // compressed on a worker thread, then uploaded: the file is whole once the upload is answered
        app.waitForToast("头像上传成功");
        // The compressed copy in the temp folder must be 800×800, made from the 900×900 crop, and
        // at most 102400 bytes.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp");
        File compressed = temp.listFiles((dir, name) -> name.startsWith("compress_"))[0];
        BufferedImage jpeg = ImageIO.read(compressed);
        assertEquals("800x800", jpeg.getWidth() + "x" + jpeg.getHeight());
        assertTrue(compressed.length() <= 100 * 1024);

        // the "pic" event puts it into the My tab's header; after a restart GET_PERSONAL_INFO brings it back
        app.until("header avatar", () -> loaded(logo));
        app.back();
        // Home's first refresh ends 2 s after the start; closing Main before that crashes the app
        app.run(2000);
        // Finishing Main and launching it again rebuilds the My tab, which must show the uploaded
        // avatar once more.
        app.top().finish();
        app.run(50);
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ImageView restarted = MineSteps.my(app).findViewById(R.id.user_logo);
        app.until("avatar after restart", () -> loaded(restarted));
    }
}
