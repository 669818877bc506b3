/*
 * Displays a downloaded comic for reading: the chapter folders under the path in the comicuri
 * extra fill a chapter list, and the image files of the chosen chapter fill a vertical page list.
 * onCreate finds the views, then setcomicInfo builds the chapter list and loads the first chapter
 * through setcomic, and setclick wires the buttons. The views, the current chapter index and the
 * chapter paths are static fields, so the static setcomic and setShowcontrol work only after
 * onCreate has assigned them. chapterposition indexes into chapterList, and the previous and next
 * buttons move it one step within bounds before reloading the pages.
 */
package com.dorlenix.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.downchapter;
import com.dorlenix.app.adapter.downimage;
import com.dorlenix.app.list.list_downchapter;
import com.dorlenix.app.list.list_image;
import com.dorlenix.app.tool.AnimationUtils;
import com.dorlenix.app.tool.CustomPathFolderReader;
import com.dorlenix.app.tool.FileNameComparator;
import com.dorlenix.app.tool.FileUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class downvwcomic extends AppCompatActivity {
    /**
     * Static so that the static setcomic can reach comiclist; each onCreate reassigns both to the
     * views of the newest instance.
     */
    public static RecyclerView chapterlists,comiclist ;
    private LinearLayout chapterlayout ;
    /**
     * True while the chapter panel is shown; the back key reads it to close the panel instead of
     * leaving the screen.
     */
    private boolean showchapter ;
    public static LinearLayout control ;
    private ImageView close ;
    /**
     * Starts true, so the first setShowcontrol call hides the control bar.
     */
    public static boolean showcontrol = true ;

    public static String pnurl ;

    /**
     * Index into chapterList of the chapter whose pages are shown; setcomicInfo resets it to 0
     * before loading the first chapter.
     */
    public static int chapterposition = 0 ;
    /**
     * Full folder paths of the chapters in the order the reader returned them; the previous and
     * next buttons index into it.
     */
    public static List<String> chapterList ;

    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);
        // Lets the window's layout extend past the screen bounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.downvwcomic);

        chapterlists = findViewById(R.id.chapterlists);
        comiclist = findViewById(R.id.comiclist);
        close = findViewById(R.id.close);
        chapterlayout = findViewById(R.id.chapterlayout);
        control = findViewById(R.id.control);

        pnurl = getExternalFilesDir(null) + "" ;

        setcomicInfo(this);
        setclick();

    }
    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
        if (_keyCode == KeyEvent.KEYCODE_BACK) {
            if(showchapter){
                showchapter = false ;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(_keyCode, _event);
    }

    /**
     * Reads the title and comicuri extras from the starting intent, builds one chapter row per
     * folder under comicuri, and shows the first chapter's pages.
     */
    private void setcomicInfo(Context _ct){
        TextView comicbt = findViewById(R.id.comicbt);
        String title = getIntent().getStringExtra("title");
        comicbt.setText(title);
        String dp = getIntent().getStringExtra("comicuri");

        CustomPathFolderReader reader = new CustomPathFolderReader() ;
        List<String> s = reader.getFoldersFromCustomPath(dp); //作品下文件夹
        chapterList = s ;
        List<list_downchapter> lists = new ArrayList<>() ; //添加到列表
        for(int i = 0 ; i < s.size() ; i++){
            String fullpathmulu = s.get(i);

            //处理文件夹名
            int uriw = fullpathmulu.indexOf(title+"/")+((title+"/").length());
            String mulu ;
            // uriw points just past title/ in the path: for title Foo and path /x/Foo/Ch1, indexOf
            // gives 3 and adding 4 gives 7, so mulu is Ch1; a path that ends right after title/
            // gets an empty name.
            if(uriw < fullpathmulu.length()){
                mulu = fullpathmulu.substring(uriw);
            }else{
                mulu = "" ;
            }


            // Passes i, the folder's index in chapterList, along with the display name and the
            // full path.
            lists.add(new list_downchapter(mulu,fullpathmulu,i)); //添加

            Log.d("setcomicInfoLog","setcomicInfo: "+mulu);
        }

        downchapter adapter = new downchapter(lists,downvwcomic.this) ;

        chapterlists.setAdapter(adapter);
        chapterlists.setLayoutManager(new LinearLayoutManager(downvwcomic.this,RecyclerView.VERTICAL,false));

        //读取当前
        chapterposition = 0 ;
        // A comic folder without chapter folders shows no pages.
        if(!s.isEmpty()){
            setcomic(s.get(0),_ct);
        }

    }

    /**
     * Flips the control bar's visibility and showcontrol together; being static, it needs control
     * to have been assigned by onCreate.
     */
    public static void setShowcontrol(){
        if(showcontrol){
            AnimationUtils.fadeOut(control,150,true);
            control.setVisibility(View.GONE);
            showcontrol = false ;
        }else{
            AnimationUtils.fadeIn(control,150,true);
            control.setVisibility(View.VISIBLE);
            showcontrol = true ;
        }
    }

    /**
     * Loads the image files of folder pathu into comiclist with a new adapter on each call; being
     * static, it needs comiclist to have been assigned by onCreate.
     */
    public static void setcomic(String pathu,Context _cxt){

        FileUtils f = new FileUtils() ;
        List<File> s = f.listFilesSortedByModification(pathu);//漫画图像列表

        // This re-sort decides the order shown; Collections.sort is stable, so only files the
        // comparator ranks equal keep their modification order.
        Collections.sort(s, new FileNameComparator());

        List<list_image> lists = new ArrayList<>() ; //添加到列表
        for(int i = 0 ; i < s.size() ; i++){

            // Concatenating a File with an empty string uses File.toString, which gives its path.
            String imgu = s.get(i) + "";
            lists.add(new list_image(imgu)); //添加

            Log.d("setcomicLog","setcomic: "+imgu);
        }


        downimage adapter = new downimage(_cxt,lists) ;

        comiclist.setAdapter(adapter);
        comiclist.setLayoutManager(new LinearLayoutManager(_cxt,RecyclerView.VERTICAL,false));


    }

    private void setclick(){
        findViewById(R.id.endactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showchapter = false ;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }
        });

        // A tap on the panel's own background hides it the same way the close button does.
        chapterlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showchapter = false ;
                AnimationUtils.fadeOutSlideDown(chapterlayout,350,true);
            }
        });

        findViewById(R.id.syz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first chapter the index stays at 0 and only a warning is shown.
                if(chapterposition == 0){
                    Toasty.warning(downvwcomic.this, "没有上一章了！", Toast.LENGTH_SHORT, true).show();
                }else{
                    chapterposition-- ;
                    // This redraws the chapter rows so the adapter shows the new chapterposition.
                    // It happens before the pages load.
                    chapterlists.getAdapter().notifyDataSetChanged();
                    downvwcomic.setcomic(chapterList.get(chapterposition),downvwcomic.this);
                }
            }
        });

        findViewById(R.id.xyz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guards the upper bound, so chapterposition stays within size-1; an empty
                // chapter list has no next chapter either.
                if(chapterposition >= (chapterList.size()-1)){
                    Toasty.warning(downvwcomic.this, "没有下一章了！", Toast.LENGTH_SHORT, true).show();
                }else{
                    chapterposition++ ;
                    chapterlists.getAdapter().notifyDataSetChanged();
                    downvwcomic.setcomic(chapterList.get(chapterposition),downvwcomic.this);
                }
            }
        });

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting showchapter makes the back key close the panel instead of finishing.
                showchapter = true ;
                AnimationUtils.fadeInSlideUp(chapterlayout,350,true);
            }
        });

    }
}
