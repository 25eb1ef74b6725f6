/*
 * Robolectric tests for the escrow account, the bank card, the bound phone and the email in the
 * security centre. Each test checks what the screens, alerts and toasts show and what the server's
 * user record holds afterwards. Small helpers find alerts on screen: alert scans shown dialogs
 * newest first for a showing AlertDialog that is not a ProgressDialog. awaitMessage and choose
 * wait on alert, and awaitAnswers waits until no ProgressDialog is showing. Verification codes are
 * never typed from memory: the test reads them back with server.code(kind, target) after the app
 * asks for them. cardForm builds the intent the card screens need from the server's bank list.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.ixsara.deayouonline.activity.AddBankCardAuthenticationActivity;
import com.ixsara.deayouonline.activity.BankCardAuthenticationActivity;
import com.ixsara.deayouonline.activity.EmailActivationActivity;
import com.ixsara.deayouonline.activity.EmailActivationCompleteActivity;
import com.ixsara.deayouonline.activity.GuideActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MobilePhoneBindingActivity;
import com.ixsara.deayouonline.activity.MobilePhoneBindingCompleteActivity;
import com.ixsara.deayouonline.activity.MobilePhoneRebindActivity;
import com.ixsara.deayouonline.activity.SecurityDetailsActivity;
import com.ixsara.deayouonline.activity.UpDataEmailActivity;
import com.ixsara.deayouonline.activity.UpDataMobilePhoneActivity;
import com.ixsara.deayouonline.activity.UpdateBankCardAuthenticationActivity;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;
import com.ixsara.deayouonline.huifu.HuifuAuthenticationActivity;
import com.ixsara.deayouonline.huifu.HuifuBindCardActivity;
import com.ixsara.deayouonline.huifu.HuifuEmailAuthenticationActivity;
import com.ixsara.deayouonline.huifu.HuifuPhoneAuthenticationActivity;
import com.ixsara.deayouonline.huifu.HuifuRealNameActivity;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** Escrow account and security centre: open the HuiFu account, bind / add / change a bank card, bind / change the phone, activate / change the email. */
public class SecurityTest extends AppTest {

	private static void tap(Activity activity, int id) {
		// performClick runs the click listener synchronously, so a toast checked right after a tap
		// comes from that click.
		activity.findViewById(id).performClick();
	}

	/** The alert on screen with this title (any title when null); loading dialogs are not alerts. */
	private static AlertDialog alert(String title) {
		// The scan runs from the newest dialog back, so the latest matching alert wins over older
		// ones still listed.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			// ProgressDialog extends AlertDialog, so loading dialogs must be excluded explicitly.
			// String.valueOf turns a missing title into "null" instead of throwing.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
					&& (title == null || title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))) {
				return (AlertDialog) dialog;
			}
		}
		// null means no showing alert matches yet, which the awaiting helpers use as their retry
		// signal.
		return null;
	}

	private static String awaitMessage() throws Exception {
		await(() -> alert(null) != null);
		// alert is called again after the wait, and String.valueOf turns the CharSequence message
		// into a String for comparison.
		return String.valueOf(shadowOf(alert(null)).getMessage());
	}

	private static void choose(String title, String item) throws Exception {
		await(() -> alert(title) != null);
		AlertDialog dialog = alert(title);
		// The item is clicked by its position among the dialog's items. indexOf gives -1 when the
		// item is not listed.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
	}

	/** Waits until no loading dialog is up (the answers have arrived). */
	private static void awaitAnswers() throws Exception {
		// The condition is true at once when no ProgressDialog was ever shown, so a call made
		// before a load starts does not prove answers arrived.
		await(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof ProgressDialog && dialog.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	private JSONObject user(String id) {
		return server.record("users", "user_id", id);
	}

	/** The bank lists the card screens are started with (SecurityDetailsActivity's bank-card row would hand them over). */
	private Intent cardForm(Class<?> type) throws Exception {
		// The ids and names arrays are filled index by index from the same "banks" records, so
		// position i in both refers to one bank.
		List<JSONObject> banks = server.records("banks");
		String[] ids = new String[banks.size()];
		String[] names = new String[banks.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = banks.get(i).getString("id");
			names[i] = banks.get(i).getString("name");
		}
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("bankIds", ids).putExtra("bankNames", names);
	}

	@Test
	public void startupTipsOfferTheEscrowAccount() throws Exception {
		logIn("2", "xjs_efgh5678");
		// The first launch starts the guide screen. Consuming that intent leaves the next launch
		// to show the escrow tips.
		started(start(MainActivity.class), GuideActivity.class);
		// the next launch asks the platform whether the escrow account is open
		MainActivity main = start(MainActivity.class);
		// A one-element array holds the result, because the lambda can only capture effectively
		// final locals. The last matching showing dialog wins.
		Dialog[] tips = new Dialog[1];
		await(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && dialog.findViewById(R.id.confirmRelativeLayou) != null) {
					tips[0] = dialog;
				}
			}
			return tips[0] != null;
		});
		assertTrue(texts(tips[0].getWindow().getDecorView()).contains("您还没有开通汇付天下资金托管账户"));
		tips[0].findViewById(R.id.confirmRelativeLayou).performClick();
		// Clicking the confirm area must dismiss the tips dialog before the escrow page is
		// followed.
		assertFalse(tips[0].isShowing());

		HuifuAuthenticationActivity page = follow(main, HuifuAuthenticationActivity.class);
		WebView webView = page.findViewById(R.id.huifupay_wv);
		// leaving the escrow's page without opening the account: its reason, and OK closes the page
		assertTrue(browse(webView).contains("trust/resultresult"));
		assertEquals("用户未完成开户", awaitMessage());
		alert(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK on the reason alert finishes the escrow page.
		await(page::isFinishing);
		// reg_trust stays empty, because no account was opened.
		assertEquals("", user("2").getString("reg_trust"));
	}

	@Test
	public void openEscrowAccountThroughTheWizard() throws Exception {
		logIn("2", "xjs_efgh5678");
		// 1 邮箱认证
		HuifuEmailAuthenticationActivity email = start(HuifuEmailAuthenticationActivity.class);
		type(email, R.id.emailactivation_et_address, "efgh@example.com");
		tap(email, R.id.emailactivation_btn_submit);
		await(() -> email.findViewById(R.id.emailactivation_success_ll).getVisibility() == View.VISIBLE);
		assertEquals("验证邮件已发送到您的邮箱efgh@example.com请点击邮件中的确认链接完成验证。", text(email, R.id.emailactivation_success_tv));
		assertEquals("发送成功！", toast());
		assertEquals("efgh@example.com", user("2").getString("email"));
		// A recorded "active" code for the address shows that an activation mail was issued.
		assertNotNull(server.code("active", "efgh@example.com"));
		// 2 实名认证
		HuifuRealNameActivity realName = start(HuifuRealNameActivity.class);
		type(realName, R.id.hfrealname_et_name, "韩梅梅");
		type(realName, R.id.hfrealname_et_idnumber, "110105199003071234");
		tap(realName, R.id.hfrealname_btn_submit);
		// The real-name step shows no success text to wait on, so the test waits for its loading
		// dialogs to close.
		awaitAnswers();
		assertEquals("韩梅梅", user("2").getString("realname"));
		assertEquals("110105199003071234", user("2").getString("card_id"));
		// 3 手机认证
		HuifuPhoneAuthenticationActivity phone = start(HuifuPhoneAuthenticationActivity.class);
		type(phone, R.id.phonebinding_et_phonenum, "13512345678");
		tap(phone, R.id.phonebinding_btn_sendverificationcode);
		// The send button is disabled once the code is sent, so a disabled button marks the
		// server's answer.
		await(() -> !phone.findViewById(R.id.phonebinding_btn_sendverificationcode).isEnabled());
		assertEquals("发送成功！", toast());
		// The code the server recorded under "add" for this number is the one typed back.
		type(phone, R.id.phonebinding_et_verificationCode, server.code("add", "13512345678"));
		tap(phone, R.id.phonebinding_btn_submit);
		await(() -> text(phone, R.id.phonebinding_success_tv).length() > 0);
		assertEquals("已成功绑定您的手机号:13512345678", text(phone, R.id.phonebinding_success_tv));
		assertEquals("13512345678", user("2").getString("phone"));
		// 4 汇付开户: the wizard finds no escrow account and opens the escrow's registration page
		EscrowRegisteredActivity wizard = start(EscrowRegisteredActivity.class);
		HuifuAuthenticationActivity page = follow(wizard, HuifuAuthenticationActivity.class);
		// The wizard starts the registration page and finishes itself, since it found no escrow
		// account.
		assertTrue(wizard.isFinishing());
		// The server is told to complete the payment flow before the page is browsed, so the
		// browse ends on the success path.
		server.setPaying(true);
		assertTrue(browse(page.findViewById(R.id.huifupay_wv)).contains("trust/success"));
		// the page closes at once, so the message outlasts it
		assertEquals("恭喜您注册成功", toast());
		// After a successful registration the page moves on to the bank-card screen and finishes.
		started(page, BankCardAuthenticationActivity.class);
		assertTrue(page.isFinishing());
		// reg_trust becomes "success" only after the completed registration.
		assertEquals("success", user("2").getString("reg_trust"));
	}

	@Test
	public void escrowWizardShowsAgainAfterAStep() throws Exception {
		logIn("1", "xjs_abcd1234");
		EscrowRegisteredActivity wizard = start(EscrowRegisteredActivity.class);
		awaitAnswers();
		// User 1 already has an escrow account, so the wizard reports that on opening.
		assertEquals("您已经汇付认证过了哦", toast());
		tap(wizard, R.id.escrowregistered_email_authentication_ll);
		// The email step is answered with RESULT_CANCELED, which sends control back to the wizard.
		shadowOf(wizard).receiveResult(started(wizard, HuifuEmailAuthenticationActivity.class), Activity.RESULT_CANCELED, null);
		awaitAnswers();
		// After returning, the wizard reloads and shows its whole step layout again.
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.escrowregistered_all_rl).getVisibility());
	}

	@Test
	public void bindCardThroughTheEscrowPage() throws Exception {
		// User 4 has no card bound, so the card screen offers the add button.
		logIn("4", "xjs_wxyz0004");
		BankCardAuthenticationActivity card = start(BankCardAuthenticationActivity.class);
		Button add = card.findViewById(R.id.bankCardAuthenticationActivity_btn_submit);
		// The add button becomes visible only after the card query answers.
		await(() -> add.getVisibility() == View.VISIBLE);
		assertEquals("添加银行卡", add.getText().toString());
		add.performClick();
		Intent bind = started(card, HuifuBindCardActivity.class);
		// The bind page is started by the test with the captured intent, so its extras match what
		// the card screen sent.
		HuifuBindCardActivity page = start(HuifuBindCardActivity.class, bind);
		WebView webView = page.findViewById(R.id.huifubindcard_wv);
		server.setPaying(true);
		String result = browse(webView);
		assertTrue(result, result.contains("bankcard/addCard"));
		// The web view is hidden once the escrow flow reaches the card-added result.
		assertEquals(View.GONE, webView.getVisibility());
		// the script the app injected hands the page's source to its bridge local_obj
		String html = new String(fetch(result), "UTF-8");
		Object bridge = shadowOf(webView).getJavascriptInterface("local_obj");
		Method showSource = bridge.getClass().getMethod("showSource", String.class);
		showSource.setAccessible(true);
		// The +6 skips the length of "<html>". The source passed to the bridge runs from a
		// "<head>" prefix to just before "</html>". setAccessible lets the reflective call through
		// even when the bridge's class is not public.
		showSource.invoke(bridge, "<head>" + html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>")));
		assertEquals("恭喜,银行卡新增成功！", awaitMessage());
		// Result code 5004 is set before the alert's OK is pressed.
		assertEquals(5004, shadowOf(page).getResultCode());
		alert(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(page::isFinishing);
		// The card screen receives the page's result code, as its caller would when the page
		// finishes.
		shadowOf(card).receiveResult(bind, 5004, null);
		assertEquals("恭喜您绑定成功！", toast());
		assertTrue(card.isFinishing());

		// the card screen opened again shows the card and its bank
		JSONObject bank = user("4").getJSONObject("bank");
		BankCardAuthenticationActivity again = start(BankCardAuthenticationActivity.class);
		// The account number appears only after the reopened screen has loaded the bound card.
		await(() -> text(again, R.id.bankCardAuthenticationActivity_banknum).equals(bank.getString("account")));
		// The bank label shows the name of the bank whose id the user's record holds.
		assertEquals(server.record("banks", "id", bank.getString("bank")).getString("name"),
				text(again, R.id.bankCardAuthenticationActivity_bank));
		// With a card bound, the add button stays hidden.
		assertEquals(View.GONE, again.findViewById(R.id.bankCardAuthenticationActivity_btn_submit).getVisibility());
	}

	@Test
	public void addCardThroughTheForm() throws Exception {
		logIn("4", "xjs_wxyz0004");
		AddBankCardAuthenticationActivity form = start(AddBankCardAuthenticationActivity.class,
				cardForm(AddBankCardAuthenticationActivity.class).putExtra("isAddBankCard", true)
						.putExtra("realname", user("4").getString("realname")));
		assertEquals("添加银行卡", text(form, R.id.addbankCardAuthenticationActivity_title));
		assertEquals("王五", text(form, R.id.bankCardAuthenticationActivity_input_open_an_account_name));
		// The form loads its lists first, and those loads must finish before the pickers are used.
		awaitAnswers();
		tap(form, R.id.addbankCardAuthenticationActivity_open_an_account_city);
		// Choosing a city before a province is refused with a toast.
		assertEquals("请先选择省份！", toast());

		tap(form, R.id.addbankCardAuthenticationActivity_bank_type_layout);
		// Each picker is an alert found by its title, and its item is chosen by its label.
		choose("银行类型", "中国建设银行");
		tap(form, R.id.addbankCardAuthenticationActivity_open_an_account_province_layout);
		choose("选择省份", "广东");
		tap(form, R.id.addbankCardAuthenticationActivity_open_an_account_city);
		choose("选择城市", "深圳");
		assertEquals("深圳", text(form, R.id.addbankCardAuthenticationActivity_open_an_account_city));
		type(form, R.id.bankCardAuthenticationActivity_input_bank_open_account, "深圳南山支行");
		type(form, R.id.bankCardAuthenticationActivity_input_bank_card_number, "6217003320001234567");
		tap(form, R.id.addbankCardAuthenticationActivitys_btn_submit);
		await(form::isFinishing);
		assertEquals("添加成功！", toast());
		// Result code 11 is what the form returns after a successful save.
		assertEquals(11, shadowOf(form).getResultCode());
		JSONObject bank = user("4").getJSONObject("bank");
		assertEquals("6217003320001234567", bank.getString("account"));
		// Bank, province and city are stored as the ids of the chosen items, not as their names.
		assertEquals("4", bank.getString("bank"));
		assertEquals("3", bank.getString("province"));
		assertEquals("302", bank.getString("city"));
		assertEquals("深圳南山支行", bank.getString("branch"));
	}

	@Test
	public void changeCardWithThePhonesCode() throws Exception {
		logIn("1", "xjs_abcd1234");
		UpdateBankCardAuthenticationActivity form = start(UpdateBankCardAuthenticationActivity.class,
				cardForm(UpdateBankCardAuthenticationActivity.class));
		String oldAccount = user("1").getJSONObject("bank").getString("account");
		// The old account number appears once the user's current card has been loaded.
		await(() -> text(form, R.id.updateBankCardAuthenticationActivity_oldnumber).equals(oldAccount));
		assertEquals("张三", text(form, R.id.updateBankCardAuthenticationActivity_name));
		tap(form, R.id.updateBankCardAuthenticationActivity_et_newcity);
		// As in the add form, the city picker needs a province first.
		assertEquals("请先选择省份！", toast());

		tap(form, R.id.updateBankCardAuthenticationActivity_et_newbank);
		choose("银行类型", "招商银行");
		// the provinces arrive with the screen: the list opens once they are there
		await(() -> {
			tap(form, R.id.updateBankCardAuthenticationActivity_et_newprovince);
			return alert("选择省份") != null;
		});
		choose("选择省份", "浙江");
		tap(form, R.id.updateBankCardAuthenticationActivity_et_newcity);
		choose("选择城市", "杭州");
		type(form, R.id.updateBankCardAuthenticationActivity_tv_newbranch, "杭州西湖支行");
		type(form, R.id.updateBankCardAuthenticationActivity_et_newcard, "6225880011223344");
		type(form, R.id.updateBankCardAuthenticationActivity_et_newcardtoo, "6225880011223345");
		type(form, R.id.updateBankCardAuthenticationActivity_et_paypassword, "pay123456");
		// the code goes to the bound phone (the button counts down once it is sent)
		Button code = form.findViewById(R.id.updateBankCardAuthenticationActivity_btn_code);
		// The code button is clicked only when enabled. The wait ends once the server has recorded
		// a "bank_new" code for the bound phone.
		await(() -> {
			if (code.isEnabled()) {
				code.performClick();
			}
			return server.code("bank_new", "13800001234") != null;
		});
		type(form, R.id.updateBankCardAuthenticationActivity_et_code, server.code("bank_new", "13800001234"));
		tap(form, R.id.updateBankCardAuthenticationActivity_btn_submit);
		// A confirmation number that differs by one digit is refused before anything is sent.
		assertEquals("两次输入的卡号不一样！", toast());
		// The refused attempt leaves the stored account unchanged.
		assertEquals(oldAccount, user("1").getJSONObject("bank").getString("account"));

		// Matching the confirmation field is the only change before the second submit.
		type(form, R.id.updateBankCardAuthenticationActivity_et_newcardtoo, "6225880011223344");
		tap(form, R.id.updateBankCardAuthenticationActivity_btn_submit);
		await(form::isFinishing);
		assertEquals("修改成功！", toast());
		// Result code 11 matches the add form's success code.
		assertEquals(11, shadowOf(form).getResultCode());
		JSONObject bank = user("1").getJSONObject("bank");
		assertEquals("6225880011223344", bank.getString("account"));
		assertEquals("5", bank.getString("bank"));
		assertEquals("4", bank.getString("province"));
		assertEquals("401", bank.getString("city"));
		assertEquals("杭州西湖支行", bank.getString("branch"));
	}

	@Test
	public void changeThePhoneThenBindTheNewOne() throws Exception {
		logIn("1", "xjs_abcd1234");
		SecurityDetailsActivity centre = start(SecurityDetailsActivity.class);
		tap(centre, R.id.security_details_phone_binding);
		MobilePhoneBindingCompleteActivity bound = follow(centre, MobilePhoneBindingCompleteActivity.class);
		await(() -> text(bound, R.id.mobilephonebindingbomplete_success_tv).length() > 0);
		// An 11-digit phone is masked by keeping the first 4 and last 3 digits around 4 stars: 4 +
		// 4 + 3 = 11.
		assertEquals("1380****234", text(bound, R.id.mobilephonebindingbomplete_success_tv));
		tap(bound, R.id.mobilephonebindingbomplete_btn_ok);

		// J32: the old phone's code and the pay password
		UpDataMobilePhoneActivity change = follow(bound, UpDataMobilePhoneActivity.class);
		tap(change, R.id.updatamobilephone_code_btn);
		await(() -> "发送成功！".equals(toast()));
		// Exactly one toast shows that the code request produced only the success message.
		assertEquals(1, ShadowToast.shownToastCount());
		// The code sent to the old phone is recorded under "cancel".
		type(change, R.id.updatamobilephone_code_et, server.code("cancel", "13800001234"));
		type(change, R.id.updatamobilephone_pws_tv, "pay123456");
		tap(change, R.id.updatamobilephone_next_btn);
		MobilePhoneRebindActivity rebind = follow(change, MobilePhoneRebindActivity.class);
		// The change screen finishes as the rebind screen starts.
		assertTrue(change.isFinishing());
		// The old phone is cleared on the server before a new one is bound.
		assertEquals("", user("1").getString("phone"));

		// J31: the new phone with its code
		tap(rebind, R.id.mobilephonerebind_next_btn);
		MobilePhoneBindingActivity binding = follow(rebind, MobilePhoneBindingActivity.class);
		type(binding, R.id.phonebinding_et_phonenum, "13512345678");
		tap(binding, R.id.phonebinding_btn_sendverificationcode);
		await(() -> !binding.findViewById(R.id.phonebinding_btn_sendverificationcode).isEnabled());
		// The new phone's code is read back under "add", as in the escrow wizard's phone step.
		type(binding, R.id.phonebinding_et_verificationCode, server.code("add", "13512345678"));
		tap(binding, R.id.phonebinding_btn_submit);
		await(() -> text(binding, R.id.phonebinding_success_tv).length() > 0);
		assertEquals("已成功绑定您的手机号:13512345678", text(binding, R.id.phonebinding_success_tv));
		assertEquals("13512345678", user("1").getString("phone"));
		// Binding sets phone_status to 1 along with the new number.
		assertEquals(1, user("1").getInt("phone_status"));
	}

	@Test
	public void activateAnEmail() throws Exception {
		logIn("2", "xjs_efgh5678");
		SecurityDetailsActivity centre = start(SecurityDetailsActivity.class);
		tap(centre, R.id.security_details_email_activation);
		EmailActivationActivity activation = follow(centre, EmailActivationActivity.class);
		type(activation, R.id.emailactivation_et_address, "efgh@example.com");
		tap(activation, R.id.emailactivation_btn_submit);
		await(() -> text(activation, R.id.emailactivation_success_tv).length() > 0);
		// The success text confirms the address that was submitted.
		assertEquals("已成功绑定您的邮箱:efgh@example.com", text(activation, R.id.emailactivation_success_tv));
		assertEquals("efgh@example.com", user("2").getString("email"));

		// the link in the mail activates it; the security centre then shows the activated email
		List<String> mails = server.messages();
		// The newest message is the activation mail. Its link runs from the first "http" to the
		// end of the text.
		String mail = mails.get(mails.size() - 1);
		fetch(mail.substring(mail.indexOf("http")));
		// Fetching the link alone sets email_status to 1.
		assertEquals(1, user("2").getInt("email_status"));
		tap(centre, R.id.security_details_email_activation);
		// With the email activated, the same row now leads to the completion screen.
		started(centre, EmailActivationCompleteActivity.class);
	}

	@Test
	public void changeTheEmailWithTheCodeSentToIt() throws Exception {
		logIn("1", "xjs_abcd1234");
		SecurityDetailsActivity centre = start(SecurityDetailsActivity.class);
		tap(centre, R.id.security_details_email_activation);
		EmailActivationCompleteActivity activated = follow(centre, EmailActivationCompleteActivity.class);
		await(() -> text(activated, R.id.emailactivationcomplete_success_tv).length() > 0);
		// The address is masked by keeping its first 3 characters, then 4 stars, then everything
		// from the "@" on.
		assertEquals("tes****@example.com", text(activated, R.id.emailactivationcomplete_success_tv));
		tap(activated, R.id.emailactivationcomplete_btn_ok);

		UpDataEmailActivity change = follow(activated, UpDataEmailActivity.class);
		tap(change, R.id.updataemailcctivity_code_btn);
		await(() -> "验证码发送成功".equals(toast()));
		// The code sent to the current address is recorded under "update_email".
		type(change, R.id.updataemailcctivity_code_et, server.code("update_email", "tester@example.com"));
		type(change, R.id.updataemailcctivity_email_tv, "new-mail@example.com");
		tap(change, R.id.updataemailcctivity_next_btn);
		await(change::isFinishing);
		assertEquals("激活邮件已经发送到你的新邮箱，请注意查收,", toast());
		// The activation notice is shown as a long toast.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals("new-mail@example.com", user("1").getString("email"));
		// The new address is stored unactivated, with email_status reset to 0.
		assertEquals(0, user("1").getInt("email_status"));
		// An activation code is issued for the new address.
		assertNotNull(server.code("active", "new-mail@example.com"));
	}

	@Test
	public void phoneNotElevenDigitsAndCodeNotSixAreRefused() throws Exception {
		logIn("2", "xjs_efgh5678");
		MobilePhoneBindingActivity binding = start(MobilePhoneBindingActivity.class);
		tap(binding, R.id.phonebinding_btn_sendverificationcode);
		// An empty phone field is refused before any request is made.
		assertEquals("手机不能为空！", toast());
		// A 10-digit number is refused as not a valid phone.
		type(binding, R.id.phonebinding_et_phonenum, "1351234567");
		tap(binding, R.id.phonebinding_btn_sendverificationcode);
		assertEquals("您填写的手机号不正确！", toast());
		type(binding, R.id.phonebinding_et_verificationCode, "123456");
		tap(binding, R.id.phonebinding_btn_submit);
		// Submit checks the phone before the code, so a valid 6-digit code still fails on the
		// short number.
		assertEquals("手机号码不正确", toast());
		type(binding, R.id.phonebinding_et_phonenum, "13512345678");
		// With a valid phone, a 5-digit code is refused.
		type(binding, R.id.phonebinding_et_verificationCode, "12345");
		tap(binding, R.id.phonebinding_btn_submit);
		assertEquals("验证码不正确", toast());

		// the same checks in the escrow wizard's phone step
		HuifuPhoneAuthenticationActivity phone = start(HuifuPhoneAuthenticationActivity.class);
		tap(phone, R.id.phonebinding_btn_sendverificationcode);
		// The escrow wizard's phone step uses its own wording for an empty number.
		assertEquals("手机号码不得为空", toast());
		// Twelve digits are refused just like ten.
		type(phone, R.id.phonebinding_et_phonenum, "135123456789");
		tap(phone, R.id.phonebinding_btn_sendverificationcode);
		assertEquals("手机号码不正确", toast());
		type(phone, R.id.phonebinding_et_phonenum, "13512345678");
		// A 7-digit code is refused, so only a 6-digit code passes.
		type(phone, R.id.phonebinding_et_verificationCode, "1234567");
		tap(phone, R.id.phonebinding_btn_submit);
		assertEquals("验证码不正确", toast());
		// No refused input led to a message being sent.
		assertTrue(server.messages().isEmpty());
		// The user's stored phone is unchanged after all the refusals.
		assertEquals("13900005678", user("2").getString("phone"));
	}

	@Test
	public void blankEmailIsRefused() throws Exception {
		logIn("2", "xjs_efgh5678");
		EmailActivationActivity activation = start(EmailActivationActivity.class);
		// An address made only of spaces counts as no valid address.
		type(activation, R.id.emailactivation_et_address, "   ");
		tap(activation, R.id.emailactivation_btn_submit);
		assertEquals("请输入正确的邮箱", toast());

		// The escrow wizard's email step refuses the same blank input with the same message.
		HuifuEmailAuthenticationActivity escrowEmail = start(HuifuEmailAuthenticationActivity.class);
		type(escrowEmail, R.id.emailactivation_et_address, "   ");
		tap(escrowEmail, R.id.emailactivation_btn_submit);
		assertEquals("请输入正确的邮箱", toast());
		// Neither refusal sends a mail, and the user's email stays "".
		assertTrue(server.messages().isEmpty());
		assertEquals("", user("2").getString("email"));
	}
}
