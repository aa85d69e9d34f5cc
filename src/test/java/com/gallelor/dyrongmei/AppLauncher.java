package com.gallelor.dyrongmei;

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
            String[] parts = line.trim().split(" ", 3);
            try {
                switch (parts[0]) {
                    case "":
                    case "screen":
                        break;
                    case "tap":
                        host.tap(parts[1]);
                        break;
                    case "type":
                        host.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitFor(Double.parseDouble(parts[1]));
                        break;
                    case "page":
                        host.page(line.trim().substring(5));
                        break;
                    case "quit":
                        host.quit();
                        return;
                    default:
                        System.out.println("命令: screen | tap <id> | type <id> <文字> | back | wait <秒> | page <json> | quit");
                        continue;
                }
                host.waitFor(0.2);
            } catch (RuntimeException e) {
                System.out.println("出错: " + e);
            }
            System.out.println(host.screen());
        }
        host.quit();
    }
}
