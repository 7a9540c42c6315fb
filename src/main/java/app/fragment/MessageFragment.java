package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kasikornbank.corp.mbanking.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.core.AppConstants;
import app.core.AppHelper;
import app.core.CryptoHelper;
import app.core.LoadingDialogHelper;
import app.databinding.ComposeMessageBinding;
import app.databinding.ImageItemBinding;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackRequest;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackRequestEncrypted;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackResponse;
import th.co.torvenor.kbank_gcp.dao.Message.FeedbackResponseDecrypted;
import th.co.torvenor.kbank_gcp.dao.Message.PhotoList;

/**
 * Contact Us: a message to the bank with up to three photos, sent to feedback/. On success the
 * "message sent" screen takes its place.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    public static final int MAX_PHOTOS = 3;
    public static final int REQUEST_PICK_PHOTO = 1;

    public ComposeMessageBinding binding;
    public final List<PhotoList> photoList = new ArrayList<>();

    public static MessageFragment newInstance(String clientCode, String clientName) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("clientCode", clientCode);
        args.putString("clientName", clientName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false).getRoot();
        binding = DataBindingUtil.bind(view);
        binding.btnCancel.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
        binding.layoutAttachPhotoPlaceholder.setOnClickListener(this);
        binding.recyclerViewPhotoList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewPhotoList.setAdapter(new PhotoListAdapter());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnCancel) {
            requireActivity().finish();
        } else if (v == binding.btnSend) {
            sendMessage();
        } else if (v == binding.layoutAttachPhotoPlaceholder) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            try {
                photoList.add(new PhotoList(data.getData().toString(), readPhoto(data.getData()).length));
            } catch (IOException e) {
                AppHelper.getInstance().showAlertDialog(requireActivity(),
                        getString(R.string.alert_title_sorry), getString(R.string.alert_photo_unreadable));
            }
            showPhotos();
        }
    }

    /** The list shows the header and one row per photo; the "add" row stays while there is room. */
    public final void showPhotos() {
        binding.recyclerViewPhotoList.getAdapter().notifyDataSetChanged();
        binding.layoutAttachPhotoPlaceholder.setVisibility(photoList.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
    }

    public final byte[] readPhoto(Uri uri) throws IOException {
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException(uri.toString());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public final void sendMessage() {
        FeedbackRequest.Attachment[] attachments = new FeedbackRequest.Attachment[photoList.size()];
        try {
            for (int i = 0; i < attachments.length; i++) {
                Uri uri = Uri.parse(photoList.get(i).getFilePath());
                attachments[i] = new FeedbackRequest.Attachment(uri.getLastPathSegment(),
                        Base64.encodeToString(readPhoto(uri), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            AppHelper.getInstance().showAlertDialog(requireActivity(),
                    getString(R.string.alert_title_sorry), getString(R.string.alert_photo_unreadable));
            return;
        }
        FeedbackRequest request = new FeedbackRequest(
                AppHelper.getInstance().getPreferenceStore().getString("ssoSessionId", null),
                AppHelper.getInstance().getLanguage(),
                requireArguments().getString("clientCode"),
                requireArguments().getString("clientName"),
                binding.edSubject.getText().toString(),
                binding.edMessage.getText().toString(),
                binding.edContactName.getText().toString(),
                binding.edTelNo.getText().toString(),
                binding.edEmail.getText().toString(),
                attachments);
        CryptoHelper.getInstance().setSharedKey(AppHelper.getInstance().getPreferenceStore().getString("sharedKey", null));
        String dataEncrypted = CryptoHelper.getInstance().encrypt(new Gson().toJson(request));

        LoadingDialogHelper.show(requireActivity(), binding.layoutProgressBar);
        Call<FeedbackResponse> call = ApiClient.getInstance().getApiService().requestFeedback(
                new FeedbackRequestEncrypted(AppHelper.getInstance().getAndroidId(), AppConstants.PLATFORM, dataEncrypted));
        call.enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(@NonNull Call<FeedbackResponse> call, @NonNull Response<FeedbackResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), binding.layoutProgressBar);
                try {
                    FeedbackResponseDecrypted responseDecrypted = new Gson().fromJson(
                            CryptoHelper.getInstance().decrypt(response.body().getData()), FeedbackResponseDecrypted.class);
                    processFeedbackResult(responseDecrypted);
                } catch (Exception e) {
                    AppHelper.getInstance().showAlertDialog(requireActivity(),
                            getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
                }
            }

            @Override
            public void onFailure(@NonNull Call<FeedbackResponse> call, @NonNull Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                LoadingDialogHelper.hide(requireActivity(), binding.layoutProgressBar);
                AppHelper.getInstance().showAlertDialog(requireActivity(),
                        getString(R.string.alert_title_sorry), getString(R.string.alert_system_unable));
            }
        });
    }

    /**
     * 100 shows the "message sent" screen, 999 the temporarily-unavailable one; others the server's
     * message (after 101, the end of the session, its OK leads to login).
     */
    public final void processFeedbackResult(FeedbackResponseDecrypted responseDecrypted) {
        switch (responseDecrypted.getStatusCode()) {
            case "100":
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.contentContainer, LogoutMessageFragment.newInstance(0))
                        .commit();
                break;
            case "101":
                // the session is over: OK leads to login
                AppHelper.getInstance().showNonCancelableAlertDialog(requireActivity(),
                        getString(R.string.alert_title_sorry), responseDecrypted.getStatusMessage());
                break;
            case "999":
                AppHelper.getInstance().startSystemTempUnavailable(requireActivity());
                break;
            default:
                AppHelper.getInstance().showAlertDialog(requireActivity(),
                        getString(R.string.alert_title_sorry), responseDecrypted.getStatusMessage());
                break;
        }
    }

    /** The attach_image_header row, then one selected_photo_item row per photo with its remove button. */
    public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? R.layout.attach_image_header : R.layout.selected_photo_item;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false).getRoot();
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            PhotoList photo = photoList.get(position - 1);
            ImageItemBinding item = DataBindingUtil.getBinding(holder.itemView);
            item.tvTitle.setText(Uri.parse(photo.getFilePath()).getLastPathSegment());
            item.tvSubtitle.setText(getString(R.string.text_photo_size, (photo.getFileSize() + 1023) / 1024));
            item.btnBack.setOnClickListener(v -> {
                photoList.remove(photo);
                showPhotos();
            });
        }

        @Override
        public int getItemCount() {
            return photoList.isEmpty() ? 0 : photoList.size() + 1;
        }
    }
}
