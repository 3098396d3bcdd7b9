/*
 * Binds each ScanModel to a file_item_view row. The row shows the file name, size and time joined
 * by " | ", a type icon picked by suffix, and a share button that passes the file's path to
 * ShareIntentUtil.
 */
package com.rallalio.audioshare.ui.file;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.bean.ScanModel;
import com.rallalio.audioshare.util.ShareIntentUtil;

public class FileAdapter extends BaseQuickAdapter<ScanModel, BaseViewHolder> {

    public FileAdapter() {
        super(R.layout.file_item_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScanModel scanModel) {
        baseViewHolder.setText(R.id.titleTv, scanModel.fileName);
        baseViewHolder.setText(R.id.sizeAndTimeTv, scanModel.size + " | " + scanModel.getTime());
        // Only the listed suffixes set an icon. Any other suffix leaves whatever icon the layout
        // or the recycled row already had. A null suffix makes the string switch throw.
        switch (scanModel.suffix) {
            case "doc":
            case "docx":
                baseViewHolder.setImageResource(R.id.iconImg, R.mipmap.doc_docx);
                break;
            case "txt":
                baseViewHolder.setImageResource(R.id.iconImg, R.mipmap.txt);
                break;
            case "pdf":
                baseViewHolder.setImageResource(R.id.iconImg, R.mipmap.pdf);
                break;
            case "xls":
            case "xlsx":
                baseViewHolder.setImageResource(R.id.iconImg, R.mipmap.xls_xlsx);
                break;
        }
        // The listener is replaced on every bind, so a recycled row always shares the file of the
        // item it currently shows.
        baseViewHolder.getView(R.id.shareImg).setOnClickListener(view ->
                ShareIntentUtil.shareOneFile(getContext(), scanModel.path, "分享")
        );
    }
}
