/*
 * Tests the contact screen, the mail form, the video list and the video player screen, reaching
 * them the way the app does: the launcher's options menu and started intents. HttpClientRunner
 * changes Robolectric's class loading so org.apache.http comes from the HttpClient library. Tests
 * that need network answers start StandIns with the data folder and the output folder and stop it
 * in stop, while keys prepares keys in the output folder before every test. waitUntil polls while
 * background work finishes, and the outbox file counts the mails sent.
 */
package com.syterio.in.android.oring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

/** Contact, SendEmail, Videos and YoutubeVideoDitails against the stand-ins (stubs/standin). */
@RunWith(ContactTest.HttpClientRunner.class)
public class ContactTest {

    /**
     * Takes org.apache.http from the class path (HttpClient, pom.xml lists it before android-all)
     * instead of android-all's few org.apache.http classes, which do not fit HttpClient's.
     */
    public static class HttpClientRunner extends RobolectricTestRunner {
        public HttpClientRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http.").build();
        }
    }

    private static final File DATA = new File("stubs/standin");
    private static final File OUT = new File("target/stand-ins");
    private StandIns standIns;

    @Before
    public void keys() throws Exception {
        // Runs before every test, including those that never start StandIns.
        StandIns.makeKeys(OUT);
    }

    @After
    public void stop() {
        // JUnit makes a new instance per test, so the field is null unless this test started
        // StandIns.
        if (standIns != null) {
            standIns.stop();
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of idle plus a 20 ms sleep, about 30 s. Background threads need real
        // time, while the results they post need the main looper idled. The final assert makes a
        // timeout fail.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** From the launcher's options menu to Contact; returns it. */
    private static Contact openContact() throws Exception {
        Activity launcher = Host.launch().get();
        // The click only records an intent. Robolectric does not start the activity, so Contact is
        // built from that intent here.
        shadowOf(launcher).clickMenuItem(R.id.menu_contact);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(Contact.class, intent).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the intent names the expected class before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Videos openVideos() throws Exception {
        Contact contact = openContact();
        contact.findViewById(R.id.video_button).performClick();
        // The videos button finishes Contact as it starts Videos.
        assertTrue(contact.isFinishing());
        return follow(contact, Videos.class);
    }

    private static void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Leaves no active network and turns Wi-Fi off.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    private long outboxLines() throws Exception {
        File outbox = new File(OUT, "outbox.jsonl");
        // Each sent mail is one line of outbox.jsonl, and a missing file counts as 0.
        return outbox.exists() ? Files.readAllLines(outbox.toPath()).size() : 0;
    }

    @Test
    public void contactOpensHomepageEmailAndVideos() throws Exception {
        Contact contact = openContact();
        assertEquals("Contact", ((TextView) contact.findViewById(R.id.headerText)).getText().toString());
        contact.findViewById(R.id.homelink).performClick();
        assertNull(shadowOf(contact).getNextStartedActivity()); // no app shows web pages yet

        // Registering a browser activity for this exact view intent makes the next homelink click
        // start it, with the same data.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.oring-maker.example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(contact.getPackageManager()).addResolveInfoForIntent(web, browser);
        contact.findViewById(R.id.homelink).performClick();
        Intent started = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(web.getData(), started.getData());

        contact.findViewById(R.id.email).performClick();
        assertEquals(SendEmail.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        contact.findViewById(R.id.video_button).performClick();
        assertEquals(Videos.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendEmailReachesMailServiceAndCloses() throws Exception {
        standIns = StandIns.start(DATA, OUT);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Two accounts of different types. The From field gets the one of type com.google.
        shadowOf(accounts).addAccount(new Account("Phone", "com.example.phone"));
        shadowOf(accounts).addAccount(new Account("user@example.com", "com.google"));
        Contact contact = openContact();
        contact.findViewById(R.id.email).performClick();
        SendEmail email = follow(contact, SendEmail.class);
        assertEquals("apps@mailservice.example", ((TextView) email.findViewById(R.id.edtTxtTo)).getText().toString());
        assertEquals("user@example.com", ((EditText) email.findViewById(R.id.edtTxtFrom)).getText().toString());

        // Counting first means exactly one new line is expected, whatever earlier tests wrote to
        // the same file.
        long before = outboxLines();
        ((EditText) email.findViewById(R.id.edtTxtBody)).setText("Which O-ring fits a 20 mm shaft?");
        email.findViewById(R.id.email_send).performClick();
        // Sending finishes asynchronously, and the activity finishing marks that it is done.
        waitUntil(email::isFinishing);
        assertEquals(email.getString(R.string.email_conf_msg), ShadowToast.getTextOfLatestToast());
        List<String> outbox = Files.readAllLines(new File(OUT, "outbox.jsonl").toPath());
        assertEquals(before + 1, outbox.size());
        String mail = outbox.get(outbox.size() - 1);
        // The body is the typed text, a newline and an HTML footer with device and country. The
        // whole line is the failure message.
        assertTrue(mail, mail.contains("\"from\":\"user@example.com\"") && mail.contains("\"to\":\"apps@mailservice.example\"")
                && mail.contains("\"subject\":\"" + email.getString(R.string.send_email_subject) + "\"")
                && mail.contains("\"body\":\"Which O-ring fits a 20 mm shaft?\\n<p>Device: Android<br> Country: "));
    }

    @Test
    public void sendEmailValidatesBeforeSending() throws Exception {
        standIns = StandIns.start(DATA, OUT);
        SendEmail email = Robolectric.buildActivity(SendEmail.class).setup().get();
        EditText from = email.findViewById(R.id.edtTxtFrom);
        EditText body = email.findViewById(R.id.edtTxtBody);
        View send = email.findViewById(R.id.email_send);
        long before = outboxLines();
        // Each case is a From text, a body and the name of the expected toast string: both empty,
        // one of them empty, or an address the form rejects.
        String[][] cases = {{"", "", "email_vld_msg_for_empty"}, {"user@example.com", "", "email_vld"},
                {"", "Hello", "email_vld"}, {"user@example", "Hello", "email_vld_msg_for_from"}};
        for (String[] c : cases) {
            from.setText(c[0]);
            body.setText(c[1]);
            send.performClick();
            ShadowLooper.idleMainLooper();
            // getIdentifier finds the message by its name, and that name also labels a failed
            // assert.
            int message = email.getResources().getIdentifier(c[2], "string", email.getPackageName());
            assertEquals(c[2], email.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // The pause and idle let any late work run. No dialog, no finish and no new outbox line
        // then show that nothing was sent.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(email.isFinishing());
        assertEquals(before, outboxLines());
    }

    @Test
    public void noNetworkShowsTheDialog() throws Exception {
        noNetwork();
        SendEmail email = Robolectric.buildActivity(SendEmail.class).setup().get();
        ((EditText) email.findViewById(R.id.edtTxtFrom)).setText("user@example.com");
        ((EditText) email.findViewById(R.id.edtTxtBody)).setText("Hello");
        email.findViewById(R.id.email_send).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without network, sending shows an AlertDialog titled with no_network_available.
        assertEquals(email.getString(R.string.no_network_available), shadowOf(dialog).getTitle().toString());

        // Videos without network opens a second AlertDialog, shows the empty text and never sets
        // an adapter.
        Videos videos = Robolectric.buildActivity(Videos.class).setup().get();
        TextView empty = videos.findViewById(android.R.id.empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != dialog);
        assertNull(videos.getListAdapter());
    }

    @Test
    public void videosListsPlaylistWithThumbnailsAndOpensOne() throws Exception {
        standIns = StandIns.start(DATA, OUT);
        Videos videos = openVideos();
        ListView list = videos.getListView();
        // The playlist loads in the background, and the adapter only appears once it arrives.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, videos.findViewById(android.R.id.empty).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Designing the housing", ((TextView) row.findViewById(R.id.videotitle)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.videoimg);
        // setImageBitmap(null) already gives a drawable: wait for the downloaded bitmap, whose
        // size the stand-in's PNG fixes.
        waitUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
        // The thumbnail is 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Clicking row 1 records the intent, and YoutubeVideoDitails is built from it.
        shadowOf(list).performItemClick(1);
        YoutubeVideoDitails details = follow(videos, YoutubeVideoDitails.class);
        ShadowLooper.idleMainLooper();
        // The private player field is read by reflection. It is a RecordingPlayer, which reports
        // the video id it cued.
        assertEquals("oRg2Housing", ((YouTubePlayerView.RecordingPlayer) ReflectionHelpers.getField(details, "player")).getCuedVideoId());
    }

    @Test
    public void videoDetailsShowsDescriptionAndFollowsFullscreenAndOrientation() throws Exception {
        // The details screen reads the VIDEO_ID and VIDEO_DESC extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeVideoDitails.class)
                .putExtra("VIDEO_ID", "oRg1Measure").putExtra("VIDEO_DESC", "How to measure");
        ActivityController<YoutubeVideoDitails> controller = Robolectric.buildActivity(YoutubeVideoDitails.class, intent).setup();
        YoutubeVideoDitails details = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("How to measure", ((TextView) details.findViewById(R.id.video_details_text)).getText().toString());
        YouTubePlayerView.RecordingPlayer player = ReflectionHelpers.getField(details, "player");
        assertEquals("oRg1Measure", player.getCuedVideoId());

        View playerView = details.findViewById(R.id.player);
        // Fullscreen hides other_views and header and stretches the player to MATCH_PARENT.
        // Leaving it shows them again and gives back WRAP_CONTENT.
        player.setFullscreen(true);
        assertEquals(View.GONE, details.findViewById(R.id.other_views).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.header).getVisibility());
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().height);
        player.setFullscreen(false);
        assertEquals(View.VISIBLE, details.findViewById(R.id.other_views).getVisibility());
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, playerView.getLayoutParams().height);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) details.findViewById(R.id.layout)).getOrientation());

        // +land adds the landscape qualifier, and configurationChange applies it. The layout is
        // then read from controller.get() again, so the current activity is checked.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        LinearLayout layout = controller.get().findViewById(R.id.layout);
        assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
    }

    @Test
    public void videosShowEmptyTextWhenTheApiIsDownOrAnswersAnError() throws Exception {
        // With StandIns not started, the list still gets an adapter, but an empty one, and the
        // empty text shows.
        Videos videos = openVideos();
        waitUntil(() -> videos.getListAdapter() != null);
        assertEquals(0, videos.getListAdapter().getCount());
        assertEquals(View.VISIBLE, videos.findViewById(android.R.id.empty).getVisibility());

        File otherData = Files.createTempDirectory("standin").toFile();
        // A data folder holding only an empty playlistItems.json. The screen must end in the same
        // empty state.
        Files.writeString(new File(otherData, "playlistItems.json").toPath(), "[]");
        standIns = StandIns.start(otherData, OUT); // the app's playlist is not found: 404
        Videos again = Robolectric.buildActivity(Videos.class).setup().get();
        waitUntil(() -> again.getListAdapter() != null);
        assertEquals(0, again.getListAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(android.R.id.empty).getVisibility());
    }
}
