/*
 * Drives the generate screen end to end under Robolectric against a local image service. Each test
 * types a prompt on MainActivity, taps Generate, builds GenerateActivity from the started intent
 * and then polls the main looper until the asynchronous result shows. The tests share the AIART
 * preferences, the entitlement held by Purchases, the image.service.url property and the public
 * pictures folder. Before and After set up and reset the service, the property and the entitlement
 * around every test.
 */
package com.nordalio.chataiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.nordalio.chataiapp.Activity.GenerateActivity;
import com.nordalio.chataiapp.Activity.MainActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import dialogs.ReportDialog;
import imageservice.ImageServiceStub;

@RunWith(RobolectricTestRunner.class)
public class GenerateScreenTest {
    /**
     * The two media permissions are granted or denied together, and each result array below has
     * one entry per name, in this order.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
    private ImageServiceStub imageService;

    @Before
    public void startImageService() throws Exception {
        imageService = new ImageServiceStub(0);
        // Each test gets a fresh service, and its generate URL is handed to the app through this
        // property.
        System.setProperty("image.service.url", imageService.generateUrl());
    }

    @After
    public void stopImageService() {
        // Revoking here keeps a granted entitlement from making later tests premium.
        Purchases.revokeEntitlements();
        System.clearProperty("image.service.url");
        imageService.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AIART", Context.MODE_PRIVATE);
    }

    /** Types the prompt on the main screen, taps Generate and opens the screen it starts. */
    private static GenerateActivity generate(String prompt) {
        // Each call makes a fresh main screen, and the prompt must pass that screen's checks for
        // Generate to start anything.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.promptInput.setText(prompt);
        main.generateButton.performClick();
        // Built from the very intent MainActivity started, as the platform would.
        return Robolectric.buildActivity(GenerateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 s. Each pass idles the main looper so callbacks posted by
        // background work run, and the assertion fails once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static File[] savedImages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist, which is read here as no saved
        // images.
        return files == null ? new File[0] : files;
    }

    @Test
    public void unpaidUserSpendsAPointAndSeesTheGeneratedImage() throws Exception {
        GenerateActivity screen = generate("a lighthouse at dawn");
        // Points start at 7, as the refund test shows, so reading 6 right after opening means one
        // point is spent before any image arrives.
        assertEquals(6, prefs().getInt("points_1", 7));
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        assertEquals(View.GONE, screen.buttonLayout.getVisibility());

        waitFor(() -> screen.imageGenerated);
        // The URL points at the local service, so the shown image came from it.
        assertTrue(screen.imageUrl.startsWith("http://127.0.0.1:"));
        assertNotNull(screen.generatedImage.getDrawable());
        assertEquals(View.VISIBLE, screen.generatedImage.getVisibility());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(View.VISIBLE, screen.buttonLayout.getVisibility());
    }

    @Test
    public void premiumUserSpendsNoPoint() throws Exception {
        Purchases.grantEntitlement("subscription");
        // The splash screen runs first with the entitlement granted, and the intent it starts is
        // discarded. The test relies on that run for the premium state the generate screen reads.
        shadowOf(SplashTest.startAndWait()).getNextStartedActivity();
        GenerateActivity screen = generate("a lighthouse at dawn");
        waitFor(() -> screen.imageGenerated);
        // No points key at all, so a premium generate neither spends nor writes points.
        assertFalse(prefs().contains("points_1"));
    }

    @Test
    public void serviceRefusalIsToastedAndTheScreenStays() throws Exception {
        // One character over the service's limit, so the service refuses the prompt.
        GenerateActivity screen = generate("x".repeat(ImageServiceStub.MAX_PROMPT_LENGTH + 1));
        String expected = "The prompt is longer than " + ImageServiceStub.MAX_PROMPT_LENGTH + " characters";
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.imageGenerated);
        // A refusal keeps the screen open, unlike an HTTP failure.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void httpFailureGivesThePointBackToastsAndCloses() throws Exception {
        // Swapping the generate path for /missing keeps the host valid but sends the request to a
        // path the service does not serve.
        System.setProperty("image.service.url", imageService.generateUrl().replace(ImageServiceStub.GENERATE_PATH, "/missing"));
        GenerateActivity screen = generate("a lighthouse at dawn");
        waitFor(screen::isFinishing);
        // Back to 7: the point taken when the screen opened has been returned.
        assertEquals(7, prefs().getInt("points_1", -1));
        assertEquals("Error, please check your prompt!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regenerateWaitsForTheFirstImageThenAsksForANewOne() throws Exception {
        GenerateActivity screen = generate("a lighthouse at dawn");
        // Tapped while the first image is still loading; the count stays at 6, so this tap spends
        // nothing.
        screen.regenerateButton.performClick();
        assertEquals(6, prefs().getInt("points_1", 7));
        waitFor(() -> screen.imageGenerated);
        String first = screen.imageUrl;

        screen.regenerateButton.performClick();
        assertEquals("Regenerating Image!", ShadowToast.getTextOfLatestToast());
        // This tap comes after the image arrived and spends a point: 7 to 6 on opening, then 6 to
        // 5 here.
        assertEquals(5, prefs().getInt("points_1", 7));
        // Waits for both a new URL and a hidden spinner, so the second image has fully replaced
        // the first.
        waitFor(() -> !first.equals(screen.imageUrl) && screen.loadingView.getVisibility() == View.GONE);
        assertNotEquals(first, screen.imageUrl);
    }

    @Test
    public void reportCancelKeepsTheScreenReportClosesIt() throws Exception {
        GenerateActivity screen = generate("a lighthouse at dawn");
        screen.findViewById(R.id.generate_show_report).performClick();
        ReportDialog dialog = (ReportDialog) ShadowDialog.getLatestDialog();
        // Cancel only hides the dialog.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.generate_show_report).performClick();
        // The latest dialog is read again after the second tap.
        ReportDialog second = (ReportDialog) ShadowDialog.getLatestDialog();
        // Report shows the toast, hides the dialog and closes the screen.
        second.reportButton.performClick();
        assertEquals("Image has been reported successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backArrowAndBackCloseTheScreen() {
        GenerateActivity screen = generate("a lighthouse at dawn");
        // The toolbar arrow and system back both finish the screen; a second screen is used
        // because the first is already finishing.
        screen.showBackButton.performClick();
        assertTrue(screen.isFinishing());
        GenerateActivity other = generate("a lighthouse at dawn");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    /**
     * Native graphics mode gives real pixel data, so the saved PNG can be compared with the served
     * image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadWithPermissionWritesTheImageAsPng() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        GenerateActivity screen = generate("a lighthouse at dawn");
        waitFor(() -> screen.imageGenerated);
        screen.downloadButton.performClick();
        // The save runs in the background, so both the file and the success toast must appear
        // before the test goes on.
        waitFor(() -> savedImages().length == 1 && "Image Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));

        BufferedImage saved = ImageIO.read(savedImages()[0]);
        BufferedImage served = ImageIO.read(new URL(screen.imageUrl));
        assertEquals(served.getWidth(), saved.getWidth());
        assertEquals(served.getHeight(), saved.getHeight());
        // Width, height and one sample pixel must match between the saved and served images.
        assertEquals(served.getRGB(7, 7), saved.getRGB(7, 7));
    }

    @Test
    public void downloadIgnoredBeforeTheImageThenBusyErrorThenPermanentDenialLeadsToSettings() throws Exception {
        GenerateActivity screen = generate("a lighthouse at dawn");
        // Clears earlier toasts so that the null check below sees only this tap.
        ShadowToast.reset();
        // Before the image exists, the download tap starts nothing and shows no toast.
        screen.downloadButton.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        waitFor(() -> screen.imageGenerated);
        screen.downloadButton.performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        // With the image ready, the tap starts Dexter's permission activity.
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        screen.downloadButton.performClick();
        // A second tap while that request is still open is refused with this toast.
        assertEquals("Error occurred! ", ShadowToast.getTextOfLatestToast());

        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // With no rationale to show, both denials count as permanent, which sends the user to this
        // app's settings page; nothing is saved.
        dexter.onRequestPermissionsResult(42, MEDIA, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(0, savedImages().length);
    }

    @Test
    public void androidTwelveAsksForStorageAgainAfterTheRationale() throws Exception {
        GenerateActivity screen = generate("a lighthouse at dawn");
        waitFor(() -> screen.imageGenerated);
        // A rationale is due for the storage permission, which this older SDK level asks for.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The SDK level is changed for this click only, and finally puts it back so the change
        // does not outlive it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            screen.downloadButton.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // After the rationale a second permission request must have been made; denying it lets
        // Dexter finish, and the controller is then torn down.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter.get()).getLastRequestedPermission();
        assertNotNull(asked);
        dexter.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        dexter.pause().stop().destroy();
    }
}
