package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.GuesturePwdUtils;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.view.LockPatternView.Cell;

import org.apache.http.Header;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The rules the jobs rest on: the signed request, the stored encryption, the stored gesture. */
public class CoreTest extends AppTest {

	private final String[] answer = new String[2];

	private void send(String url) throws Exception {
		answer[0] = answer[1] = null;
		HttpClient.send(url, new BaseHttpHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				answer[0] = body;
			}

			@Override
			public void onFailure(Throwable error, String content) {
				answer[1] = content;
			}
		});
		await(() -> answer[0] != null || answer[1] != null);
	}

	@Test
	public void signedRequestReachesTheServerAndATamperedOneIsRefused() throws Exception {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("q", "get_preview_one");
		map.put("module", "borrow");
		map.put("method", "get");
		String url = RequestSigner.sign(map);
		assertTrue(url, url.startsWith(System.getProperty("xinjinsuo.server") + "api?method=get&module=borrow&q=get_preview_one&sign="));
		send(url);
		assertTrue(answer[0], answer[0].contains("success"));

		send(url.replace("q=get_preview_one", "q=get_list"));
		assertEquals("签名错误", answer[1]);
	}

	@Test
	public void storedValuesDecryptWithTheAppKey() {
		String stored = AesCrypto.encrypt("YOUR_AES_KEY", "1024");
		assertFalse(stored.contains("1024"));
		assertEquals("1024", AesCrypto.decrypt("YOUR_AES_KEY", stored));
	}

	@Test
	public void gesturePasswordIsSetCheckedAndCleared() {
		GuesturePwdUtils pwd = new GuesturePwdUtils(MyApplication.getInstance());
		GestureLockChecker checker = new GestureLockChecker(MyApplication.getInstance());
		List<Cell> pattern = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 2));
		assertFalse(checker.isGestureSet());
		pwd.savePassword(pattern);
		assertTrue(checker.isGestureSet());
		assertTrue(pwd.checkPassword(pattern));
		assertFalse(pwd.checkPassword(Arrays.asList(Cell.of(2, 2), Cell.of(1, 1), Cell.of(0, 1), Cell.of(0, 0))));
		checker.clearGesturePassword();
		assertFalse(checker.isGestureSet());
		assertFalse(pwd.checkPassword(pattern));
	}
}
