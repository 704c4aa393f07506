package com.telletec.companyprofile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NavUtils;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Each job from its screens, against the stand-in server of stubs/, started here unless it runs already.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String BUDI = "budi@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            try {
                new Socket("127.0.0.1", 8002).close();
                return;
            } catch (java.io.IOException e) {
                if (i == 0) {
                    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CompanyServer.java").inheritIO().start();
                    Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                }
            }
        }
    }

    // Lets the server's answers reach the main looper until done holds, or ten seconds pass.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    // Types the texts into the fields, clicks the button and returns the toast that it brings, if any.
    private static String fill(Activity activity, int button, Object... idsAndTexts) throws InterruptedException {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int... ids) {
        String text = "";
        for (int id : ids) {
            text += ((TextView) activity.findViewById(id)).getText() + "|";
        }
        return text;
    }

    // A list's rows as the user sees them, once the server's answer has come.
    private static String rows(View list) throws InterruptedException {
        waitFor(() -> ((RecyclerView) list).getAdapter() != null);
        String rows = "";
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            rows += ((TextView) row(list, i).findViewById(R.id.tv_name)).getText() + "|";
        }
        return rows;
    }

    private static View row(View list, int position) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    // Presses Up and returns the intent that it gives; Robolectric does not carry out navigateUpTo.
    private static Intent up(Activity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        return NavUtils.getParentActivityIntent(activity);
    }

    // Signs in on the launcher's screen; the intent of the home that it opens, or null.
    private static Intent signIn(String email, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, null);
        fill(login, R.id.btn_login, R.id.txt_email, email, R.id.txt_password, password);
        return next(login);
    }

    private static <T extends Activity> T signedIn(Class<T> screen) throws InterruptedException {
        signIn(BUDI, "rahasia");
        return start(screen, null);
    }

    @Test
    public void wrongPasswordIsRefusedThenCustomerAndDriverSignInToTheirHomeAndLogOut() throws Exception {
        assertNull(signIn(BUDI, "salah"));
        assertEquals("Email atau password salah", ShadowToast.getTextOfLatestToast());
        for (Class<? extends Activity> home : new Class[]{HomeActivity.class, DriverActivity.class}) {
            Intent intent = signIn(home == HomeActivity.class ? BUDI : "joko@example.com", "rahasia");
            assertEquals(home.getName(), intent.getComponent().getClassName());
            start(home, intent).findViewById(R.id.btn_logout).performClick();
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
    }

    @Test
    public void signUpWithPasswordsThatDifferIsRefusedThenTheAccountIsMadeAndSignsIn() throws Exception {
        String email = "sari" + System.nanoTime() + "@example.com";
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_sign_up).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, next(login));
        for (String confirm : new String[]{"lain", "kunci"}) {
            fill(signUp, R.id.btn_sign_up, R.id.txt_name, "Sari", R.id.txt_email, email, R.id.txt_password, "kunci",
                    R.id.txt_confirm_password, confirm, R.id.txt_customer_name, "PT Maju Jaya", R.id.txt_sales_code, "S01");
            assertEquals(confirm.equals("kunci"), signUp.isFinishing());
        }
        assertEquals(HomeActivity.class.getName(), signIn(email, "kunci").getComponent().getClassName());
    }

    @Test
    public void passwordResetShowsTheServersMessage() throws Exception {
        assertEquals("Link reset password telah dikirim ke " + BUDI, fill(start(LoginActivity.class, null), R.id.btn_forgot, R.id.txt_email, BUDI));
    }

    @Test
    public void eachCardOpensItsScreenAndContactAndAboutShowTheirTextAndGoBackUp() throws Exception {
        HomeActivity home = signedIn(HomeActivity.class);
        int[] cards = {R.id.cv_doc_status, R.id.cv_profile, R.id.cv_upload_po, R.id.cv_download, R.id.cv_contact, R.id.cv_about};
        Class[] screens = {DocStatusActivity.class, ProfileActivity.class, UploadActivity.class, DownloadActivity.class,
                ContactActivity.class, AboutActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            Intent intent = next(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i > 3) {
                Activity page = start(screens[i], intent);
                String text = page.getString(i == 4 ? R.string.contact_text : R.string.about_text);
                assertTrue(shadowOf(page.getWindow().getDecorView()).innerText().contains(text));
                assertEquals(HomeActivity.class.getName(), up(page).getComponent().getClassName());
            }
        }
    }

    @Test
    public void eachOrderShowsUnderItsOwnStatusTabOnlyAndAFailedCallSaysSo() throws Exception {
        ViewPager pager = (ViewPager) signedIn(DocStatusActivity.class).findViewById(R.id.vp_doc_status);
        ViewPagerAdapter tabs = (ViewPagerAdapter) pager.getAdapter();
        for (int n = 1; n <= 3; n++) {
            pager.setCurrentItem(n - 1);
            assertEquals("PT Maju Jaya\nRef: PO/00" + n + "\nSO: SO-00" + n + "\nDO: DO-00" + n + "\nInvoice: INV-00" + n + "\n2026-12-0" + n
                    + " - " + tabs.getPageTitle(n - 1) + "|", rows(tabs.getItem(n - 1).getView()).replaceAll("PT Maju Jaya\nRef: PO/005(.|\n)*", ""));
        }
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        start(DocStatusActivity.class, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        ProxySelector.setDefault(null);
        assertEquals("Cek koneksi internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsUserAndCustomerAndAnEditIsSavedForTheNextVisit() throws Exception {
        String email = "rina" + System.nanoTime() + "@example.com";
        MyRetrofitClient.getInstanceRetrofit().registerUser("Rina", email, "kunci", "kunci", "CV Sentosa", "S02").execute();
        signIn(email, "kunci");
        int[] fields = {R.id.txt_user_name, R.id.txt_email, R.id.tv_customer_code, R.id.tv_customer_name, R.id.tv_payment_term};
        for (String name : new String[]{"Rina", "Rina Wati"}) {
            ProfileActivity profile = start(ProfileActivity.class, null);
            waitFor(() -> text(profile, fields).length() > 5);
            assertEquals(name + "|" + email + "|Kode customer: C002|Nama customer: CV Sentosa|Term pembayaran: 14 hari|", text(profile, fields));
            email = "new." + email;
            assertEquals("Profil berhasil disimpan", fill(profile, R.id.btn_save, fields[0], "Rina Wati", fields[1], email));
        }
    }

    @Test
    public void uploadWithNoFileSaysSoThenAPickedFileReachesTheServerByteForByte() throws Exception {
        UploadActivity upload = signedIn(UploadActivity.class);
        assertEquals("Pilih file terlebih dahulu", fill(upload, R.id.btn_upload));
        byte[] bytes = {'%', 'P', 'D', 'F', 0, (byte) 0xff, (byte) 0xe9, '\r', '\n', '-', '-'};
        File file = File.createTempFile("po-", ".pdf");
        Files.write(file.toPath(), bytes);
        upload.findViewById(R.id.btn_choose).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("File " + file.getName() + " berhasil diupload", fill(upload, R.id.btn_upload));
        assertArrayEquals(bytes, Files.readAllBytes(new File("target/stub-data/uploads/PT Maju Jaya", file.getName()).toPath()));
    }

    // Refuses an empty PO number, then searches PO/001 and opens its folder "Surat Jalan", with storage granted.
    private static DownloadFileActivity openFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // As on a device, the public Downloads folder lies in the external storage that the FileProvider's paths name.
        ShadowEnvironment.setExternalStoragePublicDirectory(getExternalStorageDirectory().toPath());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = signedIn(HomeActivity.class);
        home.findViewById(R.id.cv_download).performClick();
        DownloadActivity search = start(DownloadActivity.class, next(home));
        assertEquals("Nomor PO tidak boleh kosong", fill(search, R.id.btn_search));
        fill(search, R.id.btn_search, R.id.txt_search, "PO/001");
        View folders = search.findViewById(R.id.rv_folderdownload);
        assertEquals("Invoice|Surat Jalan|", rows(folders));
        row(folders, 1).performClick();
        DownloadFileActivity files = start(DownloadFileActivity.class, next(search));
        assertEquals("SJ-001.pdf|", rows(files.findViewById(R.id.rv_filedownload)));
        return files;
    }

    @Test
    public void fileIsSavedInDownloadsButNotOutsideAndOpensInAPdfViewerThenUpShowsTheSamePoFolders() throws Exception {
        DownloadFileActivity files = openFolder();
        View file = row(files.findViewById(R.id.rv_filedownload), 0);
        file.performClick();
        File saved = new File(getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS), "SJ-001.pdf");
        assertArrayEquals(Files.readAllBytes(new File("target/stub-data/documents/AS3/PT Maju Jaya/PO_001/Surat Jalan/SJ-001.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
        files.download(files, "AS3", "PT Maju Jaya", "PO_001", "Surat Jalan", "../SJ-001.pdf");
        assertFalse(new File(getExternalStorageDirectory(), "SJ-001.pdf").exists());
        file.findViewById(R.id.btn_view).performClick();
        Intent viewer = next(files);
        assertEquals(FileProvider.getUriForFile(files, "com.telletec.companyprofile.fileprovider", saved), viewer.getData());
        assertEquals(Intent.ACTION_VIEW + " application/pdf", viewer.getAction() + " " + viewer.getType());
        assertEquals("Invoice|Surat Jalan|", rows(start(DownloadActivity.class, up(files)).findViewById(R.id.rv_folderdownload)));
    }

    @Test
    public void unknownDeliveryOrderShowsOnlyTheServersMessageThenADriverFinishesAFoundOne() throws Exception {
        DriverActivity driver = start(DriverActivity.class, signIn("joko@example.com", "rahasia"));
        assertEquals("Nomor DO tidak ditemukan", fill(driver, R.id.btn_search, R.id.txt_search, "DO-999"));
        assertEquals("|", text(driver, R.id.tv_do_num));
        fill(driver, R.id.btn_search, R.id.txt_search, "DO-005");
        waitFor(() -> text(driver, R.id.tv_do_num).length() > 1);
        assertEquals("DO-005|5 Desember 2026|PT Maju Jaya|", text(driver, R.id.tv_do_num, R.id.tv_del_date, R.id.tv_customer));
        assertEquals("Pengiriman DO-005 selesai", fill(driver, R.id.btn_finish));
        assertEquals("||", text(driver, R.id.txt_search, R.id.tv_do_num));
        assertEquals("DO-005", MyRetrofitClient.getInstanceRetrofit().getJSONDocument("C001", 1, "Selesai", 0, 9).execute().body()
                .getDocument()[1].getDoNum());
    }
}
