/*
 * Shows the entries stored as files in the ls subfolder of the app's external files directory as a
 * three-column grid, one cell per file. Each cell's title, image and id come from marker text
 * inside that file. reflslist reads the folder and replaces the adapter; onCreate calls it once,
 * and the clear button calls it again after deleting the folder.
 */
package com.dorlenix.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.comic;
import com.dorlenix.app.list.list_comic;
import com.dorlenix.app.tool.FileUtils;
import com.dorlenix.app.tool.StringExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class ls extends AppCompatActivity {

    private RecyclerView comiclists ;
    private OkHttpClient client;
    private Handler handler ;
    private String pnuri ;

    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.ls);
        setclick();

        // Base folder; the stored entries live in its ls subfolder, which both reflslist and the
        // clear button use.
        pnuri = getExternalFilesDir(null) +"";

        handler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient();
        comiclists = findViewById(R.id.comiclist);

        reflslist() ;

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils f = new FileUtils() ;
                // The grid is rebuilt only when deleteDirectory reports success, so after a failed
                // delete it keeps showing the old entries.
                if(f.deleteDirectory(pnuri+"/ls")){
                    reflslist();
                }
            }
        });

    }

    private void reflslist(){
        FileUtils f2 = new FileUtils() ;
        // Each file in the ls folder becomes one grid cell, in the order this call returns them.
        List<File> l = f2.listFilesSortedByModification(pnuri+"/ls");//排列完成列表
        List<list_comic> lists = new ArrayList<>() ; //添加到列表
        for(int i = 0 ; i < l.size() ; i++){
            String fd = FileUtils.readFileToString(l.get(i)+"");

            // Each value is the text StringExtractor finds between a marker such as title( and a
            // closing parenthesis in the file's contents.
            String title = StringExtractor.extract(fd,"title(",")");
            String img = StringExtractor.extract(fd,"img(",")");
            String id = StringExtractor.extract(fd,"id(",")");

            lists.add(new list_comic(title,img,id)); //添加
        }


        //设置列表
        comic adapter = new comic(ls.this,lists) ;

        comiclists.setAdapter(adapter);
        // Three cells per row.
        comiclists.setLayoutManager(new GridLayoutManager(ls.this,3));
    }

    private void setclick(){
        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
