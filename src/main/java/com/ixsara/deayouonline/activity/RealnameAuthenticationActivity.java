/*
 * Real-name verification screen: the user enters a name and an ID number, picks a sex, and
 * supplies photos of the front and back of the ID card from the camera or gallery. Tapping a card
 * image sets currentSide (1 for the front, 2 for the back) and opens a pick dialog whose listener
 * receives this activity. onActivityResult handles request codes 1 and 2 as camera shots and 3 and
 * 4 as gallery picks for the front and back. Each branch shrinks the image, recompresses it, shows
 * it, and rewrites the side's temp file. Submit checks the fields and starts ImageUploadTask with
 * the front file. submitRealname posts only once both picture URLs are set.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RealnameAuthenticationActivity extends LockAwareActivity implements View.OnClickListener{

    private ImageView positiveImage;//身份证正面
    private ImageView reverseImage;//身份证反面
    private EditText idNumEdit;
    private EditText nameEdit;

    RadioButton manRadio;
    RadioButton womanRadio;

    LoadingDialog loadingDialog;
    private AlertDialog pickDialog;
    /**
     * Temp images live in a temp_image folder on external storage. Each side uses a fixed name,
     * temp1.jpg or temp2.jpg, so a new photo overwrites the old one.
     */
    private String tempDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";

    boolean isSubmitted = false;

    /**
     * 1 means the front and 2 the back. takePhoto also uses this number as the camera request
     * code.
     */
    int currentSide;
    private Bitmap positiveBitmap;
    private Bitmap reverseBitmap;
    private File positiveFile;
    File reverseFile;

    /**
     * Hold the uploaded picture URLs. An empty string means that side is not uploaded yet, and
     * submitRealname refuses to post while either one is empty.
     */
    String positivePicUrl = "";
    String reversePicUrl = "";

    /**
     * Sent as the sex parameter; it defaults to 1 until RealnameTypeChangeListener, which receives
     * this activity, handles a radio change.
     */
    int sex=1;

    /**
     * Encodes the bitmap as JPEG at quality 100. The target is 20 KB when size is 1, otherwise 30
     * KB. While the result is over the target, it re-encodes starting at quality 90 and dropping
     * 10 each pass, and stops once quality reaches 30. For example, a large image is retried at
     * 90, 80, 70, 60, 50 and 40, and the quality-40 result is kept even if still too big. Integer
     * division means 31743 bytes counts as 30 KB and passes. The bytes are decoded into a new
     * Bitmap, so it carries the JPEG loss.
     */
    private Bitmap compressBitmap(Bitmap bitmap, int size){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        int quality = 90;
        int kb = size == 1 ? 20 : 30;
        while(out.toByteArray().length / 1024 > kb
                && quality > 30){
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    /**
     * Opens the gallery. onActivityResult treats request code 3 as the front side and 4 as the
     * back.
     */
    void chosePhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Needs mounted external storage. The side's temp file is deleted and recreated empty, and the
     * camera is told to write into it through EXTRA_OUTPUT. The parameter shadows the field of the
     * same name and also serves as the request code. Any side other than 1 or 2 falls through to
     * the sd-card message.
     */
    final void takePhoto(int currentSide){
        //调用相机拍照
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED) && currentSide == 1) {
            positiveFile = new File(tempDir, "temp" + currentSide + ".jpg");
            positiveFile.delete();
            if (!positiveFile.exists()) {
                try {
                    positiveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(positiveFile));
            startActivityForResult(intent, currentSide);
        } else if (status.equals(Environment.MEDIA_MOUNTED) && currentSide == 2) {
            reverseFile = new File(tempDir, "temp" + currentSide + ".jpg");
            reverseFile.delete();
            if (!reverseFile.exists()) {
                try {
                    reverseFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(reverseFile));
            startActivityForResult(intent, currentSide);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }


    private void initViews(){
        RadioGroup sexGroup = (RadioGroup) findViewById(R.id.radioGroup);
        manRadio = (RadioButton) sexGroup.findViewById(R.id.realnameAuthentication_cb_man);
        womanRadio = (RadioButton) sexGroup.findViewById(R.id.realnameAuthentication_woman);

        sexGroup.setOnCheckedChangeListener(new RealnameTypeChangeListener(this));
        nameEdit = (EditText) findViewById(R.id.realnameAuthentication_et_realname);
        idNumEdit = (EditText) findViewById(R.id.realnameAuthentication_et_idNum);
        positiveImage = (ImageView) findViewById(R.id.realnameAuthentication_positive);
        reverseImage = (ImageView) findViewById(R.id.realnameAuthentication_reverse);
        positiveImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);
        findViewById(R.id.realnameAuthentication_img_back).setOnClickListener(this);

        findViewById(R.id.realnameAuthentication_btn_submit).setOnClickListener(this);
    }
    /**
     * The dialog is built once and reused. The isShowing check stops a second tap from showing it
     * again while it is open.
     */
    private void showPickDialog(){
        if(pickDialog == null) {
            pickDialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"相机", "相册"}, new RealnameDialogListener(RealnameAuthenticationActivity.this))
                    .create();
        }
        if(!pickDialog.isShowing()) {
            pickDialog.show();
        }
    }

    /**
     * Posts the name, ID number, both picture URLs and sex with a signed request to
     * RealnameSubmitHandler. If either URL is still empty, it shows an upload-failure toast and
     * sends nothing.
     */
    final void submitRealname(){

        if(StringUtils.isEmpty(positivePicUrl)
                || StringUtils.isEmpty(reversePicUrl)){
            ToastUtil.show("图片上传失败，请重新上传");
            return;
        }

        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "approve");
        param.put("q", "mobile_add_realname");
        param.put("method", "post");
        param.put("user_id", UserInfoCache.getInstance().getUserId(RealnameAuthenticationActivity.this));
        param.put("realname", nameEdit.getText().toString());
        param.put("card_id", idNumEdit.getText().toString());
        param.put("card_pic1", positivePicUrl);
        param.put("card_pic2", reversePicUrl);
        param.put("sex", sex + "");

        HttpClient.request(RequestSigner.sign(param), new RealnameSubmitHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result for the front. If positiveFile is null, the same fixed path that takePhoto
        // uses is rebuilt, so the photo is still found.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(positiveFile == null){
                positiveFile = new File(tempDir, "temp1.jpg");
            }
            if (positiveFile != null && positiveFile.exists()){
                // 为防止原始图片过大导致内存溢出，这里先缩小原图显示
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inSampleSize 4 decodes at one quarter of the width and height, which is 1/16 of
                // the pixels. The result is then recompressed by compressBitmap before it is
                // shown.
                opts.inSampleSize = 4; // 防止内存溢出
                positiveBitmap = BitmapFactory.decodeFile(positiveFile.getPath(), opts);

                positiveBitmap = compressBitmap(positiveBitmap, 0);

                positiveImage.setImageBitmap(positiveBitmap); // 将图片显示到ImageView中
                try {
                    FileOutputStream fos = new FileOutputStream(positiveFile);
                    // The reduced bitmap then overwrites the temp file as PNG despite the .jpg
                    // name. The file used later therefore holds this reduced image, not the camera
                    // original.
                    if(positiveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                        fos.flush();
                        fos.close();

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Camera result for the back, with the same steps as the front but using temp2.jpg and
            // reverseImage.
            if(reverseFile == null){
                reverseFile = new File(tempDir, "temp2.jpg");
            }
            if (reverseFile != null && reverseFile.exists()){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 4; // 防止内存溢出
                reverseBitmap = BitmapFactory.decodeFile(reverseFile.getPath(), opts);

                reverseBitmap = compressBitmap(reverseBitmap, 0);

                reverseImage.setImageBitmap(reverseBitmap); // 将图片显示到ImageView中
                Log.e("photo2", "photo2");
                try {
                    FileOutputStream fos = new FileOutputStream(reverseFile);
                    if(reverseBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                        fos.flush();
                        fos.close();

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        //相册
        else if(requestCode == 3 && resultCode == Activity.RESULT_OK) {
            try{
                // Gallery result for the front. The file path comes from the MediaStore DATA
                // column, or from the URI path when the query returns no cursor. The source image
                // is only read; the reduced copy goes to temp1.jpg, so the upload uses the same
                // file as for a camera shot.
                Uri originalUri = data.getData();        //获得图片的uri
                Cursor cursor = managedQuery(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                String path = null;
                if(cursor != null){
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                } else {
                    path = originalUri.getPath();
                }
                File file = new File(path);

                positiveFile = new File(tempDir, "temp1.jpg");
                //将得到的照片进行显示
                if (file != null && file.exists()){
                    // 为防止原始图片过大导致内存溢出，这里先缩小原图显示
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 4; // 防止内存溢出
                    positiveBitmap = BitmapFactory.decodeFile(file.getPath(), opts);
                    positiveBitmap = compressBitmap(positiveBitmap, 0);
                    positiveImage.setImageBitmap(positiveBitmap); // 将图片显示到ImageView中
                    try {

                        FileOutputStream fos = new FileOutputStream(positiveFile);
                        if(positiveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                            fos.flush();
                            fos.close();

                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch(IOException e){
                        e.printStackTrace();
                    }
                }


            }catch (Exception e) {
                // Any exception in this branch, for example from null result data, is only
                // printed, and the screen stays as it was.
                System.out.println(e.getMessage());
            }

        }
        //相册
        else if(requestCode == 4 && resultCode == Activity.RESULT_OK) {
            try{
                // Gallery result for the back, with the same steps as the front branch but writing
                // temp2.jpg and updating reverseImage.
                Uri originalUri = data.getData();        //获得图片的uri
                Cursor cursor = managedQuery(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                String path = null;
                if(cursor != null){
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                } else {
                    path = originalUri.getPath();
                }
                File file = new File(path);

                reverseFile = new File(tempDir, "temp2.jpg");
                //将得到的照片进行显示
                if (file != null && file.exists()){
                    // 为防止原始图片过大导致内存溢出，这里先缩小原图显示
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 4; // 防止内存溢出
                    reverseBitmap = BitmapFactory.decodeFile(file.getPath(), opts);
                    reverseBitmap = compressBitmap(reverseBitmap, 0);
                    reverseImage.setImageBitmap(reverseBitmap); // 将图片显示到ImageView中
                    try {

                        FileOutputStream fos = new FileOutputStream(reverseFile);
                        if(reverseBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                            fos.flush();
                            fos.close();

                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch(IOException e){
                        e.printStackTrace();
                    }
                }


            }catch (Exception e) {
                System.out.println(e.getMessage());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.realnameAuthentication_img_back:
                finish();
                break;
            case R.id.realnameAuthentication_positive:
                currentSide = 1;
                showPickDialog();
                break;
            case R.id.realnameAuthentication_reverse:
                currentSide = 2;
                showPickDialog();
                break;
            case R.id.realnameAuthentication_btn_submit:
                // The checks run in order: ID number non-empty, name at least 2 characters, then
                // both side files set. The first failure shows its toast and returns.
                if(StringUtils.isEmpty(idNumEdit.getText().toString())){
                    ToastUtil.show("请输入身份证号码!");
                    return;
                }

                if(nameEdit.getText().toString().length()<2){
                    ToastUtil.show("请输入真实名字!");
                    return;
                }
                // Only the file references are checked, not whether the files exist or hold an
                // image.
                if(positiveFile == null
                        || reverseFile == null){
                    ToastUtil.show("请先拍摄身份证正反面照片");
                    return;
                }

                // Form fields for the image upload. Only the front file, with side 1, is handed to
                // ImageUploadTask here.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", "uploadedfile");
                params.put("ixsara_key", "YOUR_API_KEY");
                params.put("user_id", UserInfoCache.getInstance().getUserId(this));
                params.put("code", "approve");
                params.put("type", "add");

                new ImageUploadTask(this, params, positiveFile, 1).execute();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_authentication);

        initViews();

        // Creating the folder here gives takePhoto's createNewFile a parent directory to write
        // into.
        File dir = new File(tempDir);
        if(!dir.exists()) dir.mkdirs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
