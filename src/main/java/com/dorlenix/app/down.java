/*
 * Lists the folders under the app's external files "Download" directory and lets the user clear
 * them. onCreate fills the static fields (list view, file helper, folder reader, base path), then
 * calls updownitems to build the list. The clear button deletes the whole directory and rebuilds
 * the list. updownitems is static and reads those fields, so it only works after onCreate has run.
 */
package com.dorlenix.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.downadapter;
import com.dorlenix.app.list.list_downitem;
import com.dorlenix.app.tool.CustomPathFolderReader;
import com.dorlenix.app.tool.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class down extends AppCompatActivity {
    public static RecyclerView comiclist;
    public static FileUtils fileUtils;
    public static CustomPathFolderReader customPathFolderReader;
    public static String pnuri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.down);
        comiclist = findViewById(R.id.comiclist);
        fileUtils = new FileUtils();
        pnuri = String.valueOf(this.getExternalFilesDir(null));

        customPathFolderReader = new CustomPathFolderReader();
        updownitems(down.this);

        clear(this);
        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                down.this.finish();
            }
        });
    }

    private void clear(Context context) {
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt only when deleteDirectory reports success; otherwise the old
                // entries stay on screen.
                if (fileUtils.deleteDirectory(pnuri + "/Download")) {
                    updownitems(context);
                }

            }
        });
    }

    /**
     * Each folder path becomes an item pairing the text after "Download/" with the full path.
     */
    public static void updownitems(Context context) {
        // 获取自定义路径下的所有文件夹名称
        List<String> folderNames = customPathFolderReader.getFoldersFromCustomPath(pnuri + "/Download");
        List<list_downitem> dataList = new ArrayList<>();

        for (int i = 0; i < folderNames.size(); i++) {
            String folderName = folderNames.get(i);
            String substring = "";
            // For "/x/Download/OnePiece" this gives "OnePiece". If "Download/" is absent, indexOf
            // gives -1, so the start index is 8. If the path ends at "Download/", the name stays
            // empty.
            int startIndex = folderName.indexOf("Download/") + "Download/".length();
            if (startIndex < folderName.length()) {
                substring = folderName.substring(startIndex);
            }
            dataList.add(new list_downitem(substring, folderName));
            Log.d("updownitemsLog", "updownitems: " + substring);
        }
        // A new adapter replaces the previous one on every call.
        downadapter adapter = new downadapter(dataList, context);
        comiclist.setAdapter(adapter);
        comiclist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
