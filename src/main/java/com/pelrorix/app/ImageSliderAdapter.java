/*
 * Feeds the home banner RecyclerView from a JSON array of objects. updateImageData swaps the whole
 * array and redraws; onCreateViewHolder builds a bare, full-size, center-cropped ImageView for
 * each page; onBindViewHolder reads the entry's "image" string. A blank value gets a stock
 * placeholder, and a relative path is joined to the API host root before ImageLoaderHelper loads
 * it. The array field is never null, so the count and URL lookups need no null guard.
 */
package com.pelrorix.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home banner slider: one full-width image per entry of the config's "images" array, each entry an
 * object whose "image" is an absolute URL or a path on the API host.
 */
public class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.SlideHolder> {

    private final Context context;
    private JSONArray images = new JSONArray();

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the banners; null clears them. */
    public void updateImageData(JSONArray images) {
        // Keeping an empty array instead of null lets getItemCount and imageUrl run unchecked.
        // notifyDataSetChanged rebinds every page because the whole list was replaced.
        this.images = images != null ? images : new JSONArray();
        notifyDataSetChanged();
    }

    /** The "image" value of every entry as sent, "" for an entry without one. */
    public String[] getAllImageUrls() {
        String[] urls = new String[images.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = imageUrl(i);
        }
        return urls;
    }

    private String imageUrl(int position) {
        // optJSONObject gives null for an index out of range or an entry that is not an object, so
        // such entries read as "" here and in getAllImageUrls.
        JSONObject entry = images.optJSONObject(position);
        return entry != null ? entry.optString("image", "") : "";
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SlideHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        String url = imageUrl(position);
        // Because the value is trimmed, a whitespace-only value also gets the placeholder, and
        // only the trimmed value is resolved and loaded.
        if (url.trim().isEmpty()) {
            holder.imageView.setImageResource(android.R.drawable.ic_menu_report_image);
            return;
        }
        ImageLoaderHelper.loadImage(context, absoluteUrl(url.trim()), holder.imageView, null);
    }

    @Override
    public int getItemCount() {
        return images.length();
    }

    /** A path without "http" is taken as relative to the API host root. */
    private static String absoluteUrl(String url) {
        // With host root R, both "/img/a.png" and "img/a.png" become R/img/a.png, so exactly one
        // slash joins them. Anything starting with "http", including "https", is used as it is.
        if (url.startsWith("http")) return url;
        String root = ApiService.getHostRoot() + "/";
        return url.startsWith("/") ? root + url.substring(1) : root + url;
    }

    public static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        SlideHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
