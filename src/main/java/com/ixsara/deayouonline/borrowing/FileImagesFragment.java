/*
 * Shows the uploaded-file pictures of one borrow record in a list, and opens a pager over all of
 * them on any tap. The record id travels from newInstance through the fragment arguments into the
 * signed request. FileImagesCallback fills the package-private images list and notifies the
 * adapter, and it creates and dismisses progressDialog around the request.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixsara.deayouonline.activity.ImagePagerActivity;
import com.ixsara.deayouonline.adapter.ContractImageAdapter;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.PairInfo;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FileImagesFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener {
    ContractImageAdapter adapter;
    /**
     * The adapter wraps this same list instance, so the callback's additions show up once it calls
     * notifyDataSetChanged.
     */
    List images = new ArrayList();
    private String borrowNid;
    LoadingDialog progressDialog;
    private void loadImages()
    {
        // A TreeMap orders the keys alphabetically before buildUrl sees them. borrowNid stays null
        // if no arguments were supplied.
        TreeMap params = new TreeMap();
        params.put("module", "borrow");
        params.put("q", "get_view_one");
        params.put("borrow_nid", borrowNid);
        params.put("method", "get");
        params.put("app", "app");
        HttpClient.request(RequestSigner.buildUrl(params), new FileImagesCallback(this));
    }

    public static FileImagesFragment newInstance(String id) {
        FileImagesFragment fragment = new FileImagesFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        ListView listView = (ListView)view.findViewById(R.id.file_contract_agreement_listView);
        this.adapter = new ContractImageAdapter(this.images, getActivity());
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
    }

    private void openImagePager(List list) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        String[] urls = new String[list.size()];
        if (list.size() == 0) {
            ToastUtil.show("暂无材料");
        } else {
            for (int i = 0; i < list.size(); i++) urls[i] = ((PairInfo)list.get(i)).getImageUrl();
            intent.putExtra("image_urls", urls);
            // The pager starts at the first image no matter which row was tapped. The index is
            // sent as the string "0".
            intent.putExtra("image_index", "0");
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null)
            borrowNid = args.getString("id");
        View view = View.inflate(getActivity(), R.layout.file_contract_agreement_fragment, null);
        // The list belongs to the fragment, not the view, so a second onCreateView would otherwise
        // append a duplicate set of pictures.
        images.clear();
        // initView must run before loadImages, because the callback calls
        // adapter.notifyDataSetChanged and the adapter has to exist when the response arrives.
        initView(view);
        loadImages();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        openImagePager(this.images);
    }
}
