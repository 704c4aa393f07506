/*
 * Robolectric tests that drive the real screens against a server started once before all tests.
 * Each test fills fields and clicks buttons, then polls the main looper until the asynchronous
 * replies show up as toasts, view text or started intents. fill resets toasts before it clicks,
 * toast and shows wait through waitFor, and next takes the intent an activity started. Sign-in
 * saves the session in shared preferences, so screens started afterwards read that user. Some
 * tests set the default ProxySelector to make calls fail and clear it again before they assert.
 */
package com.telletec.companyprofile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.telletec.companyprofile.adapter.ViewPagerAdapter;
import com.telletec.companyprofile.network.MyRetrofitClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Environment.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Customer account used by most tests; the driver account is written inline where it is
     * needed.
     */
    private static final String BUDI = "budi@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server class is looked up by name and its main is run with an empty array; the
        // (Object) cast passes that array as the single argument rather than spreading it as
        // varargs.
        Class.forName("CompanyServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    // Runs the main looper until done holds, for ten seconds at most.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round idles 50 ms of looper time and also sleeps 50 ms of real time, so network
        // threads can finish and post their callbacks; done is checked before each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String toast() throws InterruptedException {
        // Returns the newest toast text, or null if none appeared in time; fill resets toasts
        // first, so this is the toast of the last click.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String shows(View view, String text) throws InterruptedException {
        waitFor(() -> shadowOf(view).innerText().contains(text));
        // Polls first, then asserts, so a timeout fails with the view's full text in the message;
        // the text is returned for further checks.
        assertTrue(shadowOf(view).innerText() + " shows no " + text, shadowOf(view).innerText().contains(text));
        return shadowOf(view).innerText();
    }

    private static String shows(Activity activity, String text) throws InterruptedException {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static void fill(Activity activity, int button, Object... idsAndTexts) {
        // Entries alternate a view id and its text, for example (txt_email, address, txt_password,
        // word) fills two fields; with no entries the method only clicks.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Clears earlier toasts so that toast() waits for one caused by this click.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so the requests made in
        // onCreate have gone out when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Each call takes the next recorded intent from the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent signIn(String email, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, null);
        fill(login, R.id.btn_login, R.id.txt_email, email, R.id.txt_password, password);
        // Login finishes only on a result of "1", so this waits for a successful sign-in; the
        // returned intent names the chosen home screen.
        waitFor(login::isFinishing);
        return next(login);
    }

    private static <T extends Activity> T signedIn(Class<T> screen) throws InterruptedException {
        // The session has to be saved before the screen starts, since screens read it in onCreate.
        signIn(BUDI, "rahasia");
        return start(screen, null);
    }

    // The intent of Up, as Robolectric does not carry out navigateUpTo.
    private static Intent up(Activity activity) {
        // Asserts the click on home was handled before asking for the parent declared in the
        // manifest.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        return NavUtils.getParentActivityIntent(activity);
    }

    @Test
    public void wrongPasswordIsRefusedAndAResetAskedForThenCustomerAndDriverSignInToTheirHomeAndLogOut() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // A wrong password shows the server's message and leaves the screen open.
        fill(login, R.id.btn_login, R.id.txt_email, BUDI, R.id.txt_password, "salah");
        assertEquals("Email atau password salah", toast());
        // The email field still holds the address typed above, and the reset sends it.
        fill(login, R.id.btn_forgot);
        assertEquals("Link reset password telah dikirim ke " + BUDI, toast());
        for (Class<? extends Activity> home : new Class[]{HomeActivity.class, DriverActivity.class}) {
            // The customer should land on HomeActivity and the driver on DriverActivity, in line
            // with the type check in LoginActivity.
            Intent intent = signIn(home == HomeActivity.class ? BUDI : "joko@example.com", "rahasia");
            assertEquals(home.getName(), intent.getComponent().getClassName());
            start(home, intent).findViewById(R.id.btn_logout).performClick();
            // Read from the application, where intents started through an application context are
            // recorded.
            Intent loggedOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        }
    }

    @Test
    public void signUpWithPasswordsThatDifferIsRefusedThenTheAccountSignsInAndItsProfileIsShownAndEdited() throws Exception {
        String email = "sari@example.com";
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_sign_up).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, next(login));
        // The first pass sends a different confirmation and expects refusal; the second matches
        // and expects success, after which the screen is finishing.
        for (String confirm : new String[]{"lain", "kunci"}) {
            fill(signUp, R.id.btn_sign_up, R.id.txt_name, "Sari", R.id.txt_email, email, R.id.txt_password, "kunci",
                    R.id.txt_confirm_password, confirm, R.id.txt_customer_name, "CV Sentosa", R.id.txt_sales_code, "S02");
            assertEquals(confirm.equals("lain") ? "Konfirmasi password tidak sama" : "Pendaftaran berhasil, silakan login", toast());
        }
        assertTrue(signUp.isFinishing());
        assertEquals(HomeActivity.class.getName(), signIn(email, "kunci").getComponent().getClassName());
        ProfileActivity profile = start(ProfileActivity.class, null);
        // innerText joins the texts of the views with spaces, so this checks name, email, customer
        // code, customer name and payment term in that order.
        shows(profile, "Sari " + email + " C002 CV Sentosa 14 hari");
        fill(profile, R.id.btn_save, R.id.txt_user_name, "Sari Dewi", R.id.txt_email, "new." + email);
        assertEquals("Profil berhasil disimpan", toast());
        // getEmail now returns the saved override rather than the address from sign-in.
        assertEquals("new." + email, profile.getEmail());
        // A fresh profile screen has to load the edited values back from the server.
        shows(start(ProfileActivity.class, null), "Sari Dewi new." + email + " C002");
    }

    @Test
    public void eachCardOpensItsScreenAndContactAndAboutShowTheirTextAndGoBackUp() throws Exception {
        HomeActivity home = signedIn(HomeActivity.class);
        String opened = "";
        // Each card click should start exactly one screen; the short class names are joined in
        // click order and compared once.
        for (int card : new int[]{R.id.cv_doc_status, R.id.cv_profile, R.id.cv_upload_po, R.id.cv_download, R.id.cv_contact, R.id.cv_about}) {
            home.findViewById(card).performClick();
            opened += next(home).getComponent().getShortClassName();
        }
        assertEquals(".DocStatusActivity.ProfileActivity.UploadActivity.DownloadActivity.ContactActivity.AboutActivity", opened);
        for (Class<? extends Activity> screen : new Class[]{ContactActivity.class, AboutActivity.class}) {
            Activity page = start(screen, null);
            shows(page, page.getString(screen == ContactActivity.class ? R.string.contact_text : R.string.about_text));
            // Up from both pages leads to the home screen.
            assertEquals(HomeActivity.class.getName(), up(page).getComponent().getClassName());
        }
    }

    @Test
    public void eachOrderShowsUnderItsOwnStatusTabOnlyAndAFailedCallSaysSo() throws Exception {
        ViewPager pager = (ViewPager) signedIn(DocStatusActivity.class).findViewById(R.id.vp_doc_status);
        ViewPagerAdapter tabs = (ViewPagerAdapter) pager.getAdapter();
        // Tab index n-1 should show order n, and that order's last line ends with the tab's title.
        for (int n = 1; n <= 3; n++) {
            pager.setCurrentItem(n - 1);
            String tab = shows(tabs.getItem(n - 1).getView(), "PT Maju Jaya\nRef: PO/00" + n + "\nSO: SO-00" + n + "\nDO: DO-00" + n
                    + "\nInvoice: INV-00" + n + "\n2026-12-0" + n + " - " + tabs.getPageTitle(n - 1));
            // Splitting on DO-001 to DO-004 gives one more piece than there are matches, for
            // example one number gives two pieces, so each tab must list exactly one of those
            // orders.
            assertEquals(tab, 1, tab.split("DO-00[1-4]").length - 1);
        }
        // Sends every HTTP call through a proxy at this local address so that the new screen's
        // calls fail, as asserted below.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        start(DocStatusActivity.class, null);
        String failed = toast();
        // Cleared before the assertion so that a failure cannot leave later tests with the proxy
        // still set.
        ProxySelector.setDefault(null);
        assertEquals("Cek koneksi internet", failed);
    }

    @Test
    public void uploadWithNoFileSaysSoThenAPickedFileReachesTheServerByteForByte() throws Exception {
        UploadActivity upload = signedIn(UploadActivity.class);
        // Before any file is picked, only the reminder is shown.
        fill(upload, R.id.btn_upload);
        assertEquals("Pilih file terlebih dahulu", toast());
        // ISO_8859_1 maps each char to one byte; a zero, a high byte, CR LF and a dash pair are
        // the kinds of bytes a text or multipart encoding could change, so the comparison below
        // checks they arrive unchanged.
        byte[] bytes = "%PDF\0\u00ff\r\n--".getBytes(ISO_8859_1);
        File file = File.createTempFile("po-", ".pdf");
        Files.write(file.toPath(), bytes);
        upload.findViewById(R.id.btn_choose).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Returns a file Uri as the picker's result, which sets the chosen file and its name.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        fill(upload, R.id.btn_upload);
        assertEquals("File " + file.getName() + " berhasil diupload", toast());
        // The server is expected to save the upload under the customer's name in its data folder.
        assertArrayEquals(bytes, Files.readAllBytes(new File("target/stub-data/uploads/PT Maju Jaya", file.getName()).toPath()));
    }

    @Test
    public void poNumberListsFoldersAndFilesThatAreSavedInDownloadsOnlyAndOpenInAPdfViewerAndUpShowsThemAgain() throws Exception {
        // Grants storage permissions so that writing to the public Downloads folder is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // As on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(getExternalStorageDirectory().toPath());
        // AsyncTask work runs inline on the calling thread, so work started that way by a click is
        // done when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = signedIn(HomeActivity.class);
        home.findViewById(R.id.cv_download).performClick();
        DownloadActivity search = start(DownloadActivity.class, next(home));
        // With the search field empty, only the validation message is shown.
        fill(search, R.id.btn_search);
        assertEquals("Nomor PO tidak boleh kosong", toast());
        fill(search, R.id.btn_search, R.id.txt_search, "PO/001");
        RecyclerView folders = (RecyclerView) search.findViewById(R.id.rv_folderdownload);
        assertEquals("Invoice Surat Jalan", shows(folders, "Invoice Surat Jalan"));
        // The second folder row opens that folder's file list.
        folders.getChildAt(1).performClick();
        DownloadFileActivity files = start(DownloadFileActivity.class, next(search));
        RecyclerView list = (RecyclerView) files.findViewById(R.id.rv_filedownload);
        shows(list, "SJ-001.pdf");
        list.getChildAt(0).performClick();
        File saved = new File(getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS), "SJ-001.pdf");
        assertEquals("%PDF-1.4\n% Surat Jalan/SJ-001.pdf\n", new String(Files.readAllBytes(saved.toPath())));
        // A name with a parent-directory segment must not be written outside Downloads; the next
        // line checks the storage root one level up.
        files.download(files, "AS3", "PT Maju Jaya", "PO_001", "Surat Jalan", "../SJ-001.pdf");
        assertFalse(new File(getExternalStorageDirectory(), "SJ-001.pdf").exists());
        list.getChildAt(0).performLongClick();
        Intent viewer = next(files);
        // The long click should open the saved file through the app's FileProvider authority as a
        // PDF view intent.
        assertEquals(FileProvider.getUriForFile(files, "com.telletec.companyprofile.fileprovider", saved), viewer.getData());
        assertEquals(Intent.ACTION_VIEW + " application/pdf", viewer.getAction() + " " + viewer.getType());
        // Up returns to the search screen, which lists the folders again.
        shows(start(DownloadActivity.class, up(files)).findViewById(R.id.rv_folderdownload), "Invoice Surat Jalan");
        // No pages: each call gets 404.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.start();
        ProxySelector.setDefault(ProxySelector.of(failing.getAddress()));
        // The field still holds the number typed above; this search and the restarted file list
        // should each show one failure toast, hence the wait for two.
        fill(search, R.id.btn_search);
        start(DownloadFileActivity.class, files.getIntent());
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The proxy is cleared and the server stopped before asserting, so later tests are not
        // affected.
        ProxySelector.setDefault(null);
        failing.stop(0);
        assertEquals("Cek koneksi internet", toast());
    }

    @Test
    public void unknownDeliveryOrderShowsOnlyTheServersMessageThenADriverFinishesAFoundOne() throws Exception {
        // Signing in the driver account yields the intent that starts the driver screen.
        DriverActivity driver = start(DriverActivity.class, signIn("joko@example.com", "rahasia"));
        fill(driver, R.id.btn_search, R.id.txt_search, "DO-999");
        assertEquals("Nomor DO tidak ditemukan", toast());
        // The whole screen text is just the search text and one button label, so no order details
        // were shown.
        assertEquals("DO-999 Keluar", shows(driver, "Keluar"));
        fill(driver, R.id.btn_search, R.id.txt_search, "DO-005");
        // A found order shows its number, date, customer and status before the button label.
        shows(driver, "DO-005 DO-005 5 Desember 2026 PT Maju Jaya Selesai Keluar");
        fill(driver, R.id.btn_finish);
        assertEquals("Pengiriman DO-005 selesai", toast());
        // After finishing, only the button label remains on screen.
        assertEquals("Keluar", shows(driver, "Keluar"));
        // A direct synchronous call, in the same argument form the status tabs use, checks that
        // the finished order now comes second in the customer's finished list.
        assertEquals("DO-005", MyRetrofitClient.getInstanceRetrofit().getJSONDocument("C001", 1, "Selesai", 0, 9).execute().body()
                .getDocument()[1].getDoNum());
    }
}
