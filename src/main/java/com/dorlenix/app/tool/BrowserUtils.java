/*
 * Opens a URL through an ACTION_VIEW intent and returns true, or shows a toast and returns false
 * when no app resolves the intent or any exception occurs.
 */
package com.dorlenix.app.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class BrowserUtils {


    /**
     * 在常用浏览器中打开指定URL
     * @param context 上下文
     * @param url 要打开的URL
     * @return 是否成功打开浏览器
     */
    public static boolean openBrowser(Context context, String url) {
        // A null url throws at startsWith and ends in the catch below, which shows e.getMessage()
        // in the toast.
        try {
            // 确保URL有正确的协议前缀
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }

            // 创建Intent来打开浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // 添加FLAG_ACTIVITY_NEW_TASK标志，确保在非Activity上下文中也能工作
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 检查是否有可用应用来处理这个Intent
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            } else {
                // 如果找不到合适的应用，显示错误消息
                Toast.makeText(context, "未找到可用的浏览器", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            // 捕获所有异常，确保用户界面不会崩溃
            Toast.makeText(context, "打开浏览器失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
