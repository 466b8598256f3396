/*
 * Displays one of two bundled PDF assets in a PDFView, chosen by a PdfFragmentType. newInstance
 * stores the type in the argument bundle, onCreate reads it back, and onCreateView inflates the
 * layout and loads the matching file. The nested web client shows and hides a progress view around
 * page loads.
 */
package com.qualevik.vtne.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualevik.vtne.R;

public class PdfFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    private PdfFragmentType type;

    private OnFragmentInteractionListener mListener;
    private PDFView pdfView;
    private View mProgressView;

    public PdfFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the arguments as well as the field because the framework recreates
     * fragments through the empty constructor, and only the bundle survives that.
     */
    public static PdfFragment newInstance(PdfFragmentType type) {
        PdfFragment fragment = new PdfFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (PdfFragmentType) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    private void loadPdf() {
        // courses and any other value load vtne.pdf; only tips loads tips.pdf.
        switch (type) {
            case courses:
                pdfView.fromAsset("vtne.pdf").load();
                break;
            case tips:
                pdfView.fromAsset("tips.pdf").load();
                break;
            default:
                pdfView.fromAsset("vtne.pdf").load();
                break;
        }
    }

    private View rootView;

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        pdfView = rootView.findViewById(R.id.pdfView);
        mProgressView = rootView.findViewById(R.id.progress);
        // Loading happens here, after pdfView is bound, because loadPdf dereferences it.
        loadPdf();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Shows the spinner and loads the URL in the same view; returning true tells WebView
            // the navigation was handled here.
            mProgressView.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner shown when the navigation started.
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Stored in the arguments bundle through putSerializable, which Java enums support by default.
     */
    public enum PdfFragmentType {
        courses, tips
    }
}
