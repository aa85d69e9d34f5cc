package com.gallelor.dyrongmei;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 启动命令（README）：在宿主 Robolectric 中启动 App，从标准输入读命令，每条命令后打印屏幕内容。
 * 名字不以 Test 结尾，不在普通测试中运行。
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        System.out.println("API 替身: " + host.api.getBaseUrl());
        host.launch();
        System.out.println(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // The limit of 3 keeps everything after the second word, spaces included, in parts[2];
            // for example "type et_name hello world" gives ["type", "et_name", "hello world"]. A
            // command missing its argument throws ArrayIndexOutOfBoundsException, which the catch
            // below prints.
            String[] parts = line.trim().split(" ", 3);
            try {
                switch (parts[0]) {
                    // An empty line or "screen" changes nothing but still reaches the wait and the
                    // reprint.
                    case "":
                    case "screen":
                        break;
                    case "tap":
                        host.tap(parts[1]);
                        break;
                    case "type":
                        // "type <id>" with no text types an empty string.
                        host.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitFor(Double.parseDouble(parts[1]));
                        break;
                    case "page":
                        // Takes everything after "page " from the trimmed line rather than
                        // parts[1], so JSON containing spaces arrives whole.
                        host.page(line.trim().substring(5));
                        break;
                    case "release": {
                        // release site|app <版本> [force]：替身发布新版本（站点包用内置站点的压缩包）
                        String[] r = parts[2].split(" ");
                        // Only an exact second word "force" marks the release forced; any other
                        // word leaves it optional.
                        boolean force = r.length > 1 && r[1].equals("force");
                        if (parts[1].equals("app")) {
                            host.api.setAppRelease(r[0], "App " + r[0], force, new byte[]{1});
                        } else {
                            host.api.addSitePackage(r[0], "站点 " + r[0], force, org.robolectric.RuntimeEnvironment
                                    .getApplication().getAssets().open("html/H5-0.1.0.zip").readAllBytes());
                        }
                        break;
                    }
                    case "offline":
                        // 替身停止作答（下载失败）
                        host.api.stop();
                        break;
                    case "pick":
                        // pick <文件名...>：图片选择器选中这些文件；pick cancel：取消选择
                        host.pick(line.trim().equals("pick cancel") ? null
                                : line.trim().substring(4).trim().isEmpty() ? new String[0] : line.trim().substring(5).split(" "));
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "qq":
                        // qq install：装上 QQ；qq ok|cancel|error：QQ 授权页作答
                        if (parts[1].equals("install")) {
                            host.installQQ();
                        } else {
                            // "ok" answers RESULT_OK with a key_response token JSON, and "error"
                            // answers RESULT_CANCELED with key_error_msg. Any other word answers
                            // RESULT_CANCELED with no Intent.
                            host.answerOutside(parts[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                                    parts[1].equals("ok") ? new Intent().putExtra("key_response",
                                            "{\"access_token\":\"qq-token\",\"expires_in\":\"7776000\",\"openid\":\"qq-openid\"}")
                                            : parts[1].equals("error") ? new Intent().putExtra("key_error_msg", "授权失败") : null);
                        }
                        break;
                    case "wx": {
                        // wx install：装上微信；wx auth <code>|cancel、wx share ok|cancel|fail：微信作答
                        if (parts[1].equals("install")) {
                            host.installWeChat();
                            break;
                        }
                        String answer = parts.length > 2 ? parts[2] : "";
                        // Any second word other than "auth" builds a share response.
                        BaseResp resp = parts[1].equals("auth") ? new SendAuth.Resp() : new SendMessageToWX.Resp();
                        // "cancel" maps to ERR_USER_CANCEL and "fail" to ERR_COMM. Anything else,
                        // an auth code included, is ERR_OK.
                        resp.errCode = answer.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL
                                : answer.equals("fail") ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_OK;
                        // The auth code is the answer text itself, so "wx auth cancel" also sets
                        // code to "cancel".
                        if (resp instanceof SendAuth.Resp) ((SendAuth.Resp) resp).code = answer;
                        host.weChatAnswers(resp);
                        break;
                    }
                    case "quit":
                        host.quit();
                        // Returns directly, so the quit after the loop is not run a second time.
                        return;
                    default:
                        System.out.println("命令: screen | tap <id> | type <id> <文字> | back | wait <秒> | page <json> | release site|app <版本> [force] | offline | pick <文件名...>|cancel | restart | qq install|ok|cancel|error | wx install|auth <code>|cancel | wx share ok|cancel|fail | quit");
                        continue;
                }
                // Lets work posted by the command run before the screen is printed.
                host.waitFor(0.2);
            } catch (Exception e) {
                System.out.println("出错: " + e);
            }
            System.out.println(host.screen());
        }
        // Reached when standard input ends without a "quit".
        host.quit();
    }
}
