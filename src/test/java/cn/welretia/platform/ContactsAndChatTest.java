/*
 * Drives the education app under Robolectric against the server held by AppHost, from login
 * through the Chat tab's address book to class contact lists, contact search and one-to-one chat.
 * The helpers chain together: openAddressBook feeds openContacts, which feeds openChat. Each
 * helper waits for its screen to be on top and its rows to show before returning, so a test can
 * begin at any of these steps. Rows are found by scrolling a RecyclerView and reading every
 * TextView under each holder. Results are checked both on screen and in the chats the server
 * stored. The network helper switches the reported Wi-Fi state and calls every registered
 * callback, which the retry and resend tests depend on.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.welretia.chat.ChitChat.ChatFragment;
import cn.welretia.education.ui.activity.AddressBookActivity;
import cn.welretia.education.ui.activity.ChatActivity;
import cn.welretia.education.ui.activity.ContactsActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.NoticeListActivity;
import cn.welretia.education.ui.activity.SearchContactsActivity;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.server.ContactsAndChatRoutes;
import cn.welretia.server.StompChat;

/**
 * The address book from the Chat tab, contacts (call, SMS, chat, pick), contact
 * search, one-to-one chat with text, emoji and pictures, pushed chat and unread marks, the emoji
 * keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndChatTest {

    /**
     * A new host is built before each test and shut down after it, so no server data, subscription
     * or chat carries over from one test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The device is on Wi-Fi.
        network(NetworkInfo.State.CONNECTED);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the host's server does not outlive the
        // test.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** App start as the user, the Chat tab, its contacts menu: the address book with its rows. */
    private AddressBookActivity openAddressBook(String account, String password) throws Exception {
        // startLoggedIn returns the main screen for the account. Tab index 1 is the Chat tab,
        // whose menu holds the contacts item clicked below.
        MainActivity main = host.startLoggedIn(account, password);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Lets 200 ms pass on the host so the tab change settles before the menu item is clicked.
        host.run(200);
        Shadows.shadowOf(main).clickMenuItem(R.id.action_contacts);
        // runUntil is given a condition and a limit in milliseconds. Its result is cast to the
        // screen expected on top.
        AddressBookActivity book = (AddressBookActivity) host.runUntil(() -> host.top() instanceof AddressBookActivity, 3000);
        // Rows load after the screen opens, so this waits up to 10 s for a known class row;
        // callers never see the list still empty.
        host.runUntil(() -> rowWithText(book, R.id.rv_address_book, "七年级(1)班") != null, 10000);
        return book;
    }

    /** The row of the list showing the text (scrolled into view), or null. */
    private static View rowWithText(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // The adapter is read again on every pass, so a list with no adapter yet gives null
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling the main looper for 20 ms lets the
            // RecyclerView bind that holder. Without this, off-screen rows have no holder and
            // would be missed.
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Matches a substring of all the row's texts, so a text contained in a longer one also
            // matches. The first such row is returned.
            if (holder != null && texts(holder.itemView).contains(text)) return holder.itemView;
        }
        return null;
    }

    /**
     * Gathers the text of every TextView in the subtree, depth-first, one per line. A subtree with
     * no TextView gives an empty string.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the row of the address book showing the text and returns the contacts screen it opens. */
    private ContactsActivity openContacts(AddressBookActivity book, String rowText, String contact) throws Exception {
        // If no row shows the text, rowWithText gives null and this click throws
        // NullPointerException.
        rowWithText(book, R.id.rv_address_book, rowText).performClick();
        ContactsActivity contacts = (ContactsActivity) host.runUntil(() -> host.top() instanceof ContactsActivity, 3000);
        // Waits up to 15 s for the named contact, because the contact list is fetched after the
        // screen opens.
        host.runUntil(() -> rowWithText(contacts, R.id.rv_contacts, contact) != null, 15000);
        return contacts;
    }

    /** Opens the chat with the contact from its row's chat button; returns once the chat socket listens. */
    private ChatActivity openChat(ContactsActivity contacts, String name) throws Exception {
        // Clicks the chat button inside the contact's row, not the row itself.
        rowWithText(contacts, R.id.rv_contacts, name).findViewById(R.id.iv_send_chat).performClick();
        ChatActivity chat = (ChatActivity) host.runUntil(() -> host.top() instanceof ChatActivity, 3000);
        // The cached logged-in user's uid must be subscribed to USER_CHAT on the server's chat
        // side before any push or send is checked.
        String me = cachedUser().getUid();
        host.runUntil(() -> host.server.chat().isSubscribed(me, StompChat.USER_CHAT), 5000);
        // A further 300 ms so the chat screen settles after subscribing.
        host.run(300);
        return chat;
    }

    private static ChatFragment chatFragment(ChatActivity chat) {
        // Looks the fragment up by the tag "ChatActivity". The cast result is null if no fragment
        // has that tag.
        return (ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("ChatActivity");
    }

    private List<JsonObject> stored(String from, String to) {
        // Reads the chats the server stored from one uid to another, as JSON objects, so tests
        // check what actually reached the server.
        return ContactsAndChatRoutes.chats(host.server.store(), from, to);
    }

    // ------------------------------------------------------------------ address book

    @Test
    public void teacherOpensAddressBookClassesAndSchoolTeachers() throws Exception {
        AddressBookActivity book = openAddressBook("teacher01", "tea123456");
        String teachers = book.getString(R.string.education_contacts_item_school_teacher_name);
        // A second class of the teacher is listed.
        assertNotNull(rowWithText(book, R.id.rv_address_book, "七年级(2)班"));
        // Only the teacher's own classes are listed.
        assertNull(rowWithText(book, R.id.rv_address_book, "八年级(1)班"));
        // The class lists one expected member and leaves out a contact who is not in it.
        ContactsActivity contacts = openContacts(book, "七年级(1)班", "李明");
        assertNotNull(rowWithText(contacts, R.id.rv_contacts, "李建国"));
        assertNull(rowWithText(contacts, R.id.rv_contacts, "张伟"));
        // Finishing the contacts screen and running 200 ms brings the address book back before its
        // next row is tapped.
        contacts.finish();
        host.run(200);
        // The first row, the school's teachers (userType 6), lists every teacher of the school.
        ContactsActivity schoolTeachers = openContacts(book, teachers, "陈静");
        // A member of the class seen before is not among the school's teachers.
        assertNull(rowWithText(schoolTeachers, R.id.rv_contacts, "李明"));
        // The chat list's menu opens the address book too.
        schoolTeachers.finish();
        // With both screens finished, the main screen is on top again.
        book.finish();
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 3000);
        // Opens the chat list through the main screen's column row titled with the chat list
        // string.
        rowWithText(main, R.id.column_recycler_view, main.getString(R.string.education_title_activity_chat_list)).performClick();
        Activity chats = host.runUntil(() -> host.top() instanceof NoticeListActivity, 3000);
        Shadows.shadowOf(chats).clickMenuItem(R.id.action_contacts);
        host.runUntil(() -> host.top() instanceof AddressBookActivity, 3000);
    }

    // ------------------------------------------------------------------ contacts

    @Test
    public void parentCallsTextsAndChatsWithATeacher() throws Exception {
        ContactsActivity contacts = openContacts(openAddressBook("parent01", "par123456"), "七年级(1)班", "张伟");
        View row = rowWithText(contacts, R.id.rv_contacts, "张伟");
        // Calling asks for CALL_PHONE first; once granted the number is confirmed, then dialled.
        row.findViewById(R.id.iv_call_phone).performClick();
        // The first click only requests CALL_PHONE. Nothing is dialled until the permission result
        // arrives.
        assertEquals(Manifest.permission.CALL_PHONE,
                Shadows.shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(contacts.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The system's reply is delivered by calling onRequestPermissionsResult directly, with
        // request code 1 and a granted result, after the shadow application has been granted the
        // permission.
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The confirm dialog must show the contact's number before anything is dialled.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("13800000003"));
        dialog.findViewById(R.id.education_widget_dialog_confirm).performClick();
        // Confirming starts an ACTION_CALL intent with a tel: URI of that number.
        Intent call = Shadows.shadowOf(contacts.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        row.findViewById(R.id.iv_send_message).performClick();
        // The SMS button starts an intent with an smsto: URI of the same number.
        assertEquals("smsto:13800000003", Shadows.shadowOf(contacts.getApplication()).getNextStartedActivity().getDataString());
        ChatActivity chat = openChat(contacts, "张伟");
        // The chat is opened for the teacher's uid, passed as the to_userUid extra.
        assertEquals("u-tea-01", chat.getIntent().getStringExtra("to_userUid"));
    }

    @Test
    public void loadedContactsShowTheLetterIndex() throws Exception {
        ContactsActivity contacts = openContacts(openAddressBook("parent01", "par123456"), "七年级(1)班", "张伟");
        // Once the contacts have loaded, the letter index bar is visible.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.index_bar).getVisibility());
    }

    @Test
    public void contactsRetryWithoutNetworkAndToldOfDenialsAndRefusals() throws Exception {
        AddressBookActivity book = openAddressBook("parent01", "par123456");
        // Without a network the class shows the retry page; once back, retry loads it.
        network(NetworkInfo.State.DISCONNECTED);
        rowWithText(book, R.id.rv_address_book, "七年级(1)班").performClick();
        ContactsActivity contacts = (ContactsActivity) host.runUntil(() -> host.top() instanceof ContactsActivity, 3000);
        // The wait ends when a view with the retry id is in the screen's hierarchy.
        host.runUntil(() -> contacts.findViewById(R.id.education_widget_state_retry) != null, 3000);
        network(NetworkInfo.State.CONNECTED);
        // Retry is tapped only after the network is restored, so the reload can reach the server.
        contacts.findViewById(R.id.education_widget_state_retry).performClick();
        host.runUntil(() -> rowWithText(contacts, R.id.rv_contacts, "张伟") != null, 10000);
        // A denied call permission is told.
        rowWithText(contacts, R.id.rv_contacts, "张伟").findViewById(R.id.iv_call_phone).performClick();
        // A denied result must make the screen toast the rejection string.
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(contacts.getString(R.string.education_contacts_toast_reject_permissions), ShadowToast.getTextOfLatestToast());
        // The server lists a class only to its members: the request fails and nothing is listed.
        ShadowToast.reset();
        // Starts the contacts screen directly with extras for a class the parent does not belong
        // to: userType 3, a class uid and its name.
        contacts.startActivity(new Intent(contacts, ContactsActivity.class).putExtra("userType", 3)
                .putExtra("classUid", "cls-801").putExtra("className", "八年级(1)班"));
        // The new screen is whichever one is on top other than the earlier contacts screen.
        ContactsActivity refused = (ContactsActivity) host.runUntil(() -> host.top() != contacts, 3000);
        // ShadowToast was reset just before, so this wait ends on a toast from the new screen and
        // not an earlier one.
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(refused.getString(R.string.education_request_fail), ShadowToast.getTextOfLatestToast());
        // The adapter's data list is empty, so no contact rows are shown.
        assertTrue(((BaseQuickAdapter) ((RecyclerView) refused.findViewById(R.id.rv_contacts)).getAdapter()).getData().isEmpty());
    }

    // ------------------------------------------------------------------ search contacts

    @Test
    public void searchFindsByPinyinInitialsAndKeepsHistory() throws Exception {
        ContactsActivity contacts = openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟");
        // Tapping the search bar opens the search screen.
        contacts.findViewById(R.id.search_bar).performClick();
        SearchContactsActivity search = (SearchContactsActivity) host.runUntil(() -> host.top() instanceof SearchContactsActivity, 3000);
        EditText input = search.findViewById(R.id.et_search_content);
        // The initials of a name's pinyin match it; a contact whose initials differ must not be
        // listed.
        input.setText("zw");
        host.runUntil(() -> rowWithText(search, R.id.rv_search_contacts, "张伟") != null, 3000);
        assertNull(rowWithText(search, R.id.rv_search_contacts, "陈静"));
        // Regular-expression characters are searched as plain text.
        input.setText("(");
        // No wait condition fits an empty result, so a fixed 600 ms passes before the empty data
        // is checked.
        host.run(600);
        assertTrue(((BaseQuickAdapter) ((RecyclerView) search.findViewById(R.id.rv_search_contacts)).getAdapter()).getData().isEmpty());
        // A run of digits from the contact's phone number also finds the contact.
        input.setText("0000003");
        host.runUntil(() -> rowWithText(search, R.id.rv_search_contacts, "张伟") != null, 3000);
        // A row's chat button keeps the query as history (type 4) and opens the chat.
        rowWithText(search, R.id.rv_search_contacts, "张伟").findViewById(R.id.iv_send_chat).performClick();
        // The search row's chat button opens the chat. Finishing it brings the search screen back.
        host.runUntil(() -> host.top() instanceof ChatActivity, 3000);
        host.top().finish();
        host.run(200);
        // Clearing the query shows the history block, where the query sent before is a row.
        input.setText("");
        host.runUntil(() -> search.findViewById(R.id.ll_search_history).getVisibility() == View.VISIBLE, 3000);
        assertNotNull(rowWithText(search, R.id.rv_search_history, "0000003"));
    }

    // ------------------------------------------------------------------ chat

    @Test
    public void studentChatsWithTeacher() throws Exception {
        // A teacher-to-student message is pushed before the student logs in, so the chat shows it
        // as history.
        host.server.chat().pushChat("u-tea-01", "u-stu-01", "作业写完了吗？");
        ChatActivity chat = openChat(openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟"), "张伟");
        // The history holds the earlier message.
        host.runUntil(() -> rowWithText(chat, R.id.messages, "作业写完了吗？") != null, 5000);
        ((TextView) chat.findViewById(R.id.message_input)).setText("张老师好");
        // Sending must store exactly one chat from student to teacher, with the typed text as
        // content, and clear the input.
        chat.findViewById(R.id.btn_send).performClick();
        host.runUntil(() -> stored("u-stu-01", "u-tea-01").size() == 1, 5000);
        assertEquals("张老师好", stored("u-stu-01", "u-tea-01").get(0).get("content").getAsString());
        assertEquals("", ((TextView) chat.findViewById(R.id.message_input)).getText().toString());
        // The server's echo confirms the bubble: no sending mark, no error mark.
        host.runUntil(() -> rowWithText(chat, R.id.messages, "张老师好").findViewById(R.id.pbSending).getVisibility() == View.GONE, 5000);
        // The error mark stays hidden as well.
        assertEquals(View.GONE, rowWithText(chat, R.id.messages, "张老师好").findViewById(R.id.llError).getVisibility());
        // The teacher's answer arrives while the chat is open.
        host.server.chat().pushChat("u-tea-01", "u-stu-01", "你好，李明");
        host.runUntil(() -> rowWithText(chat, R.id.messages, "你好，李明") != null, 5000);
        // Checks the type of the newest entry in the fragment's message list, which is the pushed
        // answer.
        assertEquals(1, chatFragment(chat).messages.get(chatFragment(chat).messages.size() - 1).getType());
    }

    @Test
    public void emptyTextIsNotSentAndAnUnansweredMessageFailsThenIsResentOnReconnect() throws Exception {
        ChatActivity chat = openChat(openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟"), "张伟");
        ChatFragment fragment = chatFragment(chat);
        // Pressing send with empty input must add nothing to the message list.
        chat.findViewById(R.id.btn_send).performClick();
        host.run(300);
        assertTrue(fragment.messages.isEmpty());
        // The connection drops: the message stays pending and fails after 10 s.
        host.server.chat().drop("u-stu-01");
        host.runUntil(() -> !host.server.chat().isSubscribed("u-stu-01", StompChat.USER_CHAT), 3000);
        host.run(300);
        ((TextView) chat.findViewById(R.id.message_input)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        host.run(300);
        // Status 1 holds while the message is pending.
        assertEquals(1, fragment.messages.get(0).getMsgStatus());
        // Idling the main looper for 11 s passes the 10 s limit, so the pending message becomes
        // status -1 and its error mark shows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(-1, fragment.messages.get(0).getMsgStatus());
        assertEquals(View.VISIBLE, rowWithText(chat, R.id.messages, "在吗").findViewById(R.id.llError).getVisibility());
        // Nothing reached the server while the connection was down.
        assertTrue(stored("u-stu-01", "u-tea-01").isEmpty());
        // Tapping the error mark sends it again; it is pending until the network is back.
        rowWithText(chat, R.id.messages, "在吗").findViewById(R.id.llError).performClick();
        // Tapping the error mark puts the message back to pending at once.
        assertEquals(1, fragment.messages.get(0).getMsgStatus());
        // Switching the network off and then on calls onLost and then onAvailable on each
        // callback, which is what lets the client reconnect and resend.
        network(NetworkInfo.State.DISCONNECTED);
        host.run(200);
        network(NetworkInfo.State.CONNECTED);
        host.runUntil(() -> stored("u-stu-01", "u-tea-01").size() == 1, 15000);
        // Status 0 follows once the server has stored the message.
        host.runUntil(() -> fragment.messages.get(0).getMsgStatus() == 0, 5000);
    }

    /** The device's network in the state, as Android reports it to registered callbacks. */
    private static void network(NetworkInfo.State state) {
        // Each call replaces the active network info; it does not keep the previous one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean up = state == NetworkInfo.State.CONNECTED;
        // Builds a Wi-Fi NetworkInfo whose detailed state, connected flag and state all follow the
        // argument, with subtype 0.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, state);
        // The type name is set to WIFI through reflection, because newInstance takes no name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Code that reads the active network sees the new state from here on.
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        // Each registered callback is then called as well, so listeners learn of the change too,
        // not only code that polls.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            if (state == NetworkInfo.State.CONNECTED) {
                callback.onAvailable(cm.getActiveNetwork());
            } else {
                callback.onLost(cm.getActiveNetwork());
            }
        }
    }

    @Test
    public void pickedPictureIsUploadedOnceAndSent() throws Exception {
        ChatActivity chat = openChat(openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟"), "张伟");
        File picture = picture();
        // Both rounds pick the same file. Each waits until the stored count equals the round
        // number, so each round must add exactly one message.
        for (int round = 1; round <= 2; round++) {
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(picture.getAbsolutePath());
            pickPictures(chat, chosen);
            // Copied into an effectively final local so the lambda can read it.
            int sent = round;
            host.runUntil(() -> stored("u-stu-01", "u-tea-01").size() == sent, 5000);
        }
        List<JsonObject> sent = stored("u-stu-01", "u-tea-01");
        // The stored content starts with a URL under the server's files path, before the first
        // comma.
        assertEquals("1", sent.get(0).get("typecode").getAsString());
        String url = sent.get(0).get("content").getAsString().split(",")[0];
        assertTrue(url.startsWith(host.server.url() + "files/"));
        // The picture's size goes with it, width and height each under its own name.
        assertEquals("40", sent.get(0).get("imageWidth").getAsString());
        assertEquals("30", sent.get(0).get("imageHeight").getAsString());
        // The second time the server already had the file: the same file is sent, uploaded once.
        assertEquals(sent.get(0).get("content"), sent.get(1).get("content"));
        assertEquals(1, uploads());
    }

    @Test
    public void anEmptyPickSendsNoEarlierPictureAgain() throws Exception {
        ChatActivity chat = openChat(openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟"), "张伟");
        File picture = picture();
        for (int round = 1; round <= 2; round++) {
            // The first time one picture is chosen, the second time none.
            ArrayList<String> chosen = new ArrayList<>();
            // Only the first round adds a file; the second hands back an empty list.
            if (round == 1) chosen.add(picture.getAbsolutePath());
            pickPictures(chat, chosen);
            // In round two this wait passes at once, since the count is already 1.
            host.runUntil(() -> stored("u-stu-01", "u-tea-01").size() == 1, 5000);
        }
        // A further 3 s lets any later send arrive before the count is checked again.
        host.run(3000);
        assertEquals(1, stored("u-stu-01", "u-tea-01").size());
    }

    /** "+", then Photo: the picker opens and hands back the chosen files. */
    private void pickPictures(ChatActivity chat, ArrayList<String> chosen) throws Exception {
        // The ext button opens the extra panel, and 200 ms lets it show before Photo is tapped.
        chat.findViewById(R.id.iv_ext).performClick();
        host.run(200);
        chat.findViewById(R.id.layout_photo).performClick();
        Activity picker = host.runUntil(() -> host.top() instanceof SelectPhotoActivity, 3000);
        // The picker's result carries the chosen paths under EXTRA_SELECT_PHOTO. Finishing the
        // picker delivers RESULT_OK to the chat screen.
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra(ChatActivity.EXTRA_SELECT_PHOTO, chosen));
        picker.finish();
    }

    private int uploads() throws Exception {
        int count = 0;
        RecordedRequest r;
        // takeRequest with a zero timeout drains the recorded requests without blocking and gives
        // null once none are left. Taken requests are consumed, so a second call counts only later
        // ones.
        while ((r = host.server.webServer().takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
            // Only paths under /api/network/upload are counted.
            if (r.getPath().startsWith("/api/network/upload")) count++;
        }
        return count;
    }

    private static File picture() throws Exception {
        // A 40 by 30 ARGB bitmap filled with blue, written as a PNG named blue.png in the app
        // cache; each call overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ------------------------------------------------------------------ pushed chat, unread

    @Test
    public void pushedChatOpensFromTheChatTabAndIsMarkedRead() throws Exception {
        // student02 has no notices, so the Chat tab starts unmarked.
        MainActivity main = host.startLoggedIn("student02", "stu234567");
        // Waits for the student's chat subscription so the push below arrives live and not as
        // history.
        host.runUntil(() -> host.server.chat().isSubscribed("u-stu-02", StompChat.USER_CHAT), 8000);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The unread mark is a view inside the Chat tab's custom view.
        View mark = tabs.getTabAt(1).getCustomView().findViewById(R.id.view_new_chat);
        host.server.chat().pushChat("u-tea-01", "u-stu-02", "请到办公室来");
        // The push must show the mark while another tab is selected.
        host.runUntil(() -> mark.getVisibility() == View.VISIBLE, 5000);
        tabs.getTabAt(1).select();
        host.runUntil(() -> rowWithText(main, R.id.notice_recycler_view, "请到办公室来") != null, 5000);
        // Tapping the content view of that row opens the chat with the teacher.
        rowWithText(main, R.id.notice_recycler_view, "请到办公室来").findViewById(R.id.content).performClick();
        ChatActivity chat = (ChatActivity) host.runUntil(() -> host.top() instanceof ChatActivity, 3000);
        host.runUntil(() -> rowWithText(chat, R.id.messages, "请到办公室来") != null, 5000);
        // Leaving the chat marks the teacher's messages read on the server, and the mark goes.
        chat.finish();
        // Leaving the chat must make the server set isread to 0 on the stored teacher message.
        host.runUntil(() -> stored("u-tea-01", "u-stu-02").get(0).get("isread").getAsInt() == 0, 5000);
        host.runUntil(() -> mark.getVisibility() != View.VISIBLE, 5000);
    }

    // ------------------------------------------------------------------ emoji keyboard

    @Test
    public void emojiKeyboardInsertsAndDeletesEmoji() throws Exception {
        ChatActivity chat = openChat(openContacts(openAddressBook("student01", "stu123456"), "七年级(1)班", "张伟"), "张伟");
        // The emotion button shows the emoji panel.
        chat.findViewById(R.id.emotion_button).performClick();
        host.run(200);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emotion_layout).getVisibility());
        // With no keyboard up, the panel takes the saved default height.
        assertTrue(chat.findViewById(R.id.emotion_layout).getLayoutParams().height > 0);
        // The first GridView found depth-first in the panel is the first emoji page.
        GridView grid = firstEmojiGrid(chat.findViewById(R.id.emotion_layout));
        EditText input = chat.findViewById(R.id.message_input);
        String first = ((Emojicon) grid.getItemAtPosition(0)).getEmoji();
        // Clicking cells 0 and 1 inserts two emoji, and the text begins with cell 0's emoji.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertTrue(input.getText().toString().startsWith(first));
        // The last cell deletes one emoji.
        grid.performItemClick(null, grid.getCount() - 1, grid.getCount() - 1);
        assertEquals(first, input.getText().toString());
        // Sending stores that single emoji as the message content.
        chat.findViewById(R.id.btn_send).performClick();
        host.runUntil(() -> stored("u-stu-01", "u-tea-01").size() == 1, 5000);
        assertEquals(first, stored("u-stu-01", "u-tea-01").get(0).get("content").getAsString());
    }

    private static GridView firstEmojiGrid(View view) {
        // Searches depth-first and returns the first GridView, or null when the subtree has none.
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView g = firstEmojiGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
