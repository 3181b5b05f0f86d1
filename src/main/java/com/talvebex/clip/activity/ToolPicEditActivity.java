/*
 * Lists images from the device's external MediaStore in a three-column staggered grid and opens
 * the tapped one in EditImageActivity. onCreate builds the loading dialog and a main-thread
 * Handler, then attaches the adapter to the still-empty list. It then starts a worker thread that
 * runs loadPictures. The worker posts message 1 to show the dialog and later message 2 with the
 * found beans, and the Handler appends these to list and refreshes the adapter. A tap stores the
 * item's path before editImageClick reads it, and onActivityResult reports the saved file when the
 * editor says the image changed.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.clip.R;
import com.talvebex.clip.adapter.ToolPicEditItemAdapter;
import com.talvebex.clip.bean.ToolPicEditItemBean;
import com.talvebex.clip.utils.FileUtils;
import com.yjing.imageeditlibrary.editimage.EditImageActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolPicEditActivity extends Activity {
    @BindView(R.id.tool_pic_edit_rv)
    RecyclerView toolPicEditRv;
    @BindView(R.id.pic_banner)
    FrameLayout picBanner;
    List<ToolPicEditItemBean> list=new ArrayList<>();
    ToolPicEditItemAdapter adapter;
    private Bitmap img;
    /**
     * Request code passed to EditImageActivity.start and matched in onActivityResult; results with
     * any other code are ignored.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    ZLoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_pic_edit);
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.a_t_i_l_name)).setText("图片编辑");
        findViewById(R.id.a_t_i_l_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("Loading...")

                .create();

        // Assigned before the worker thread starts, so the worker never reads a null mHandler. A
        // no-argument Handler uses the looper of the thread running onCreate, the main thread.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The worker sends message 1 before loadPictures sends message 2 on the same
                // Handler, so the dialog is shown before it is dismissed.
                if (msg.what==1){
                    dialog.show();
                }
                if (msg.what==2){
                    dialog.dismiss();
                    // Appending keeps list the same object that was passed to the adapter's
                    // constructor.
                    list.addAll((List<ToolPicEditItemBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        toolPicEditRv.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ToolPicEditItemAdapter(R.layout.tool_pic_edit_item, list);
        adapter.setHasStableIds(true);
        toolPicEditRv.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message=mHandler.obtainMessage();
                message.what=1;
                mHandler.sendMessage(message);
                loadPictures();
            }
        }).start();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.v("DDD",list.get(position).getPath()+">>>>>"+list.get(position).getBitmap());
                // Kept in a field because editImageClick takes no argument and reads the path from
                // here.
                path=list.get(position).getPath();
                editImageClick();
            }
        });
    }
    Handler mHandler;
    String path="";
    private void editImageClick() {
        // The edited copy goes to a new file from FileUtils.genEditFile, while path names the
        // source image. The result comes back through onActivityResult with
        // ACTION_REQUEST_EDITIMAGE.
        final File file = FileUtils.genEditFile();
        EditImageActivity.start(this, path,file.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled edits return here without reading data.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ACTION_REQUEST_EDITIMAGE:
                handleEditorImage(data);
                break;
        }
    }

    /**
     * 编辑图片后，若图片已修改则提示保存路径
     *
     * @param data
     */
    private void handleEditorImage(Intent data) {

        String newFilePath = data.getStringExtra("save_file_path");
        // Without this extra the default false applies and no toast is shown.
        boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);

        if (isImageEdit) {
            Toast.makeText(this, "保存成功" + newFilePath, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Runs on the worker thread. It queries the external image store, keeps only the DATA column
     * of each row as a bean's path, and posts the result as message 2. It also posts when uri or
     * cursor is null and found is empty, so the dialog is still dismissed.
     */
    private void loadPictures(){
        List<ToolPicEditItemBean> found=new ArrayList<>();
        Uri uri= MediaStore.Images.Media.getContentUri("external");
        if (uri!=null){
            String[] items={MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DATE_MODIFIED};
            // With no selection and no sort order, every image row is returned in the provider's
            // default order.
            Cursor cursor=getContentResolver().query(uri,items,null,null,null);
            if (cursor!=null){
                try {
                    if (cursor.moveToFirst()){
                        int dataIndex=cursor.getColumnIndex(items[1]);
                        do {
                            ToolPicEditItemBean bean=new ToolPicEditItemBean();
                            String path=cursor.getString(dataIndex);
                            bean.setPath(path);
                            found.add(bean);
                        }while (cursor.moveToNext());
                    }
                }catch (Exception e){
                    // An exception in the middle of the loop is only printed, and beans added
                    // before it stay in found and are still posted. For example, a failure on the
                    // fifth row posts four beans.
                    e.printStackTrace();
                }finally {
                    // Closing in finally releases the cursor on both the normal path and the
                    // exception path.
                    cursor.close();
                }
            }
        }
        Message message=mHandler.obtainMessage();
        message.what=2;
        message.obj=found;
        mHandler.sendMessage(message);
    }
}
