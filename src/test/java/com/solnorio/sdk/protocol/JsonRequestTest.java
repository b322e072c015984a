/*
 * Checks that a large request and a large reply both end up in a file named "cache" inside the
 * app's own cache folder. The request's fields come from an anonymous JsonRequest whose
 * buildCommandInfo returns a 4000-character password. The reply is a 4000-character tips field
 * passed through ResponseHandler.process, and it overwrites the same file.
 */
package com.solnorio.sdk.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.info.GameInfo;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {

	@Test
	public void largeRequestAndReplyAreCachedInTheAppsOwnFolder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SdkSession session = new SdkSession(app);
		final JSONObject fields = new JSONObject().put("username", "tom").put("password", "p".repeat(4000));
		JsonRequest request = new JsonRequest(session, new GameInfo()) {
			@Override
			protected JSONObject buildCommandInfo() {
				return fields;
			}
		};
		File cache = new File(app.getCacheDir(), "cache");
		// Arguments run left to right, so toJsonString runs before the file is read. The file must
		// then hold exactly that string, read as UTF-8.
		assertEquals(request.toJsonString(), new String(Files.readAllBytes(cache.toPath()), "UTF-8"));

		String reply = new JSONObject().put("tips", "t".repeat(4000)).toString();
		new ResponseHandler(session) {
			@Override
			protected void onResponse() {
			}
		}.process(reply.getBytes("UTF-8"));
		// The reply written by process replaces the request's content in the same file.
		assertEquals(reply, new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
	}
}
