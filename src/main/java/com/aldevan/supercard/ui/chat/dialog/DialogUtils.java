/*
 * Public methods build their dialogs from private helpers: sheet() makes a bottom sheet with two
 * choices and a cancel line, centred() a full-width centred dialog, input() a one-field text
 * dialog on top of centred(), and confirm() a yes/no question through AskPublicDialog. In the
 * sheet, member and input dialogs the dialog is dismissed before its callback runs, and a failed
 * check on 确定 shows a toast and leaves the dialog open. Department lists are read by index, so a
 * spinner or list position maps straight back to the same DataBean.
 */
package com.aldevan.supercard.ui.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.DepartmentBean;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.utile.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The small dialogs of the chat location share, the department management screens and the log
 * detail. Each hands the user's choice to its callback; cancelling calls nothing.
 */
public class DialogUtils {

    /**
     * Fired by showShareAndSendSiteDialog; the first sheet line calls sendSiteLocate, the second
     * shareSiteLocate.
     */
    public interface ShowShareSiteDialogCallBack {
        /** 发送位置 */
        void sendSiteLocate();

        /** 共享实时位置 */
        void shareSiteLocate();
    }

    /** A confirmed yes/no question. */
    public interface QuitShareSiteDialog {
        /**
         * Called by confirm() only when AskPublicDialog reports R.id.tv_sure; deleteMembers and
         * showDeleteLogDialog reuse this interface too.
         */
        void quitShareSiteDialog();
    }

    public interface ShowAddDepPopCallBack {
        /** 添加成员 */
        void onShowAddDepPerDialog();

        /** 添加部门 */
        void onShowAddManaDialog();
    }

    /**
     * Used only by showAddPerDialog; onGetAllPer can fire any number of times while the dialog
     * stays open.
     */
    public interface ShowAddPerDialogaCallBack {
        /** The members line was tapped; the caller writes the chosen names into tvChoseMembers. */
        void onGetAllPer(TextView tvChoseMembers);

        /** id is the chosen department's DepId, position the typed job title. */
        void onAddPerSure(String id, String position);
    }

    public interface ShowAddManaDialogCallBack {
        /** The close icon was tapped. */
        void onIvAddMana();

        /**
         * Receives the trimmed, non-empty text of the input field.
         */
        void onAddManaSure(String depName);
    }

    public interface DepchangeJobDialogCallBack {
        void onEditSure(String type);
    }

    /**
     * departMentID is String.valueOf of the tapped department's getDepId().
     */
    public interface DepMoveDialogCallBack {
        void onMoveSure(String departMentID);
    }

    /**
     * Also the type of input()'s sure callback, which is why showAddManaDialog and changeJobDialog
     * can pass their own methods as references; str is always trimmed and non-empty.
     */
    public interface DepEditDialogCallBack {
        void onEditSure(String str);
    }

    /** Bottom sheet: 发送位置, 共享实时位置, 取消. */
    public static void showShareAndSendSiteDialog(Context context, ShowShareSiteDialogCallBack callBack) {
        Dialog dialog = sheet(context, "发送位置", "共享实时位置");
        // Dismiss comes first, so the sheet is closed before the callback runs.
        dialog.findViewById(R.id.tv_sheet_first_personal).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.sendSiteLocate();
        });
        dialog.findViewById(R.id.tv_sheet_second_personal).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.shareSiteLocate();
        });
        dialog.show();
    }

    public static void quitShareSiteDialog(Context context, QuitShareSiteDialog callBack) {
        confirm(context, "结束共享", "确定结束位置共享吗？", "结束", callBack);
    }

    /** Bottom sheet: 添加成员, 添加部门, 取消. */
    public static void showAddDepPop(Context context, ShowAddDepPopCallBack callBack) {
        Dialog dialog = sheet(context, "添加成员", "添加部门");
        dialog.findViewById(R.id.tv_sheet_first_personal).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onShowAddDepPerDialog();
        });
        dialog.findViewById(R.id.tv_sheet_second_personal).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onShowAddManaDialog();
        });
        dialog.show();
    }

    /** Department chooser, members line and job title. 确定 needs a department and a job title. */
    public static void showAddPerDialog(Context context, List<DepartmentBean.DataBean> deps, ShowAddPerDialogaCallBack callBack) {
        // Full width and centred; the layout supplies the spinner, members line, job field and
        // both buttons.
        Dialog dialog = centred(context, R.layout.dialog_add_member_personal);
        Spinner spinner = dialog.findViewById(R.id.sp_department_personal);
        List<String> names = new ArrayList<>();
        // Names are added in deps order, so spinner position i is deps.get(i).
        for (DepartmentBean.DataBean dep : deps) {
            names.add(dep.getDepartmentName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        TextView tvChoseMembers = dialog.findViewById(R.id.tv_chose_members_personal);
        // onAddPerSure receives only the department id and job title, not the text of this line.
        tvChoseMembers.setOnClickListener(v -> callBack.onGetAllPer(tvChoseMembers));
        EditText etPosition = dialog.findViewById(R.id.et_position_personal);
        dialog.findViewById(R.id.tv_add_member_cancel_personal).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_add_member_sure_personal).setOnClickListener(v -> {
            int index = spinner.getSelectedItemPosition();
            String position = etPosition.getText().toString().trim();
            // An empty deps list leaves the spinner with no selection (position -1), which lands
            // here and shows 请选择部门.
            if (index < 0 || index >= deps.size()) {
                ToastUtil.shortToast(context, "请选择部门");
            } else if (TextUtils.isEmpty(position)) {
                ToastUtil.shortToast(context, "请输入职位");
            } else {
                dialog.dismiss();
                // The id is a string, e.g. getDepId() of 12 gives "12".
                callBack.onAddPerSure(String.valueOf(deps.get(index).getDepId()), position);
            }
        });
        dialog.show();
    }

    /** Asks for the new department's name. */
    public static void showAddManaDialog(Context context, ShowAddManaDialogCallBack callBack) {
        Dialog dialog = input(context, "添加部门", "请输入部门名称", "", callBack::onAddManaSure);
        // input() already made the close icon just dismiss; this must run after input() so that
        // its listener replaces that one and also calls onIvAddMana.
        dialog.findViewById(R.id.iv_input_close_personal).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onIvAddMana();
        });
        dialog.show();
    }

    /** Asks for the job title that the selected members get. */
    public static void changeJobDialog(Context context, DepchangeJobDialogCallBack callBack) {
        // Starts empty; the hint 请输入职位 doubles as the toast when 确定 is pressed with no text.
        input(context, "变更职位", "请输入职位", "", callBack::onEditSure).show();
    }

    /** Lists the departments; tapping one moves the selected members there. */
    public static void personMoveChange(Context context, List<DepartmentBean.DataBean> deps, DepMoveDialogCallBack callBack) {
        // With no departments a toast replaces the dialog, and the callback is never called.
        if (deps == null || deps.isEmpty()) {
            ToastUtil.shortToast(context, "暂无部门");
            return;
        }
        String[] names = new String[deps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = deps.get(i).getDepartmentName();
        }
        // A list tap dismisses the AlertDialog and gives its index, which matches deps because
        // names was filled in the same order; 取消 has no listener and only closes.
        new AlertDialog.Builder(context)
                .setTitle("移动到部门")
                .setItems(names, (dialog, which) -> callBack.onMoveSure(String.valueOf(deps.get(which).getDepId())))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void deleteMembers(Context context, QuitShareSiteDialog callBack) {
        confirm(context, "删除成员", "确定删除选中的成员吗？", "删除", callBack);
    }

    /** Asks for a department's new name, starting from its current one. */
    public static void showEditDepDialog(Context context, String depName, DepEditDialogCallBack callBack) {
        input(context, "编辑部门", "请输入部门名称", depName, callBack::onEditSure).show();
    }

    public static void showDeleteLogDialog(Context context, QuitShareSiteDialog callBack) {
        confirm(context, "删除日志", "确定删除这条日志吗？", "删除", callBack);
    }

    private static void confirm(Context context, String title, String content, String sure, QuitShareSiteDialog callBack) {
        // The listener gets the id of the tapped view; it returns Unit.INSTANCE because it
        // implements a Kotlin function type.
        new AskPublicDialog(context, id -> {
            if (id == R.id.tv_sure) {
                callBack.quitShareSiteDialog();
            }
            return Unit.INSTANCE;
        }).setTitle(title).setContent(content).setButtonName("取消", sure).show();
    }

    /**
     * Both choice lines get their listeners from the caller; only the cancel line is wired here.
     */
    private static Dialog sheet(Context context, String first, String second) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.dialog_sheet_personal);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and full width make this a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.tv_sheet_first_personal)).setText(first);
        ((TextView) dialog.findViewById(R.id.tv_sheet_second_personal)).setText(second);
        dialog.findViewById(R.id.tv_sheet_cancel_personal).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    private static Dialog centred(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Title, one text field and 取消/确定; 确定 refuses empty text. */
    private static Dialog input(Context context, String title, String hint, String text, DepEditDialogCallBack sure) {
        Dialog dialog = centred(context, R.layout.dialog_input_personal);
        ((TextView) dialog.findViewById(R.id.tv_input_title_personal)).setText(title);
        EditText editText = dialog.findViewById(R.id.et_input_personal);
        editText.setHint(hint);
        editText.setText(text);
        // Puts the cursor after any prefilled text, e.g. after a current department name, or at 0
        // when text is empty.
        editText.setSelection(editText.getText().length());
        // showAddManaDialog replaces this listener after input() returns.
        dialog.findViewById(R.id.iv_input_close_personal).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_input_cancel_personal).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_input_sure_personal).setOnClickListener(v -> {
            // Trimmed first, so text of only spaces counts as empty and shows the hint as the
            // toast, e.g. 请输入部门名称.
            String value = editText.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.shortToast(context, hint);
                return;
            }
            dialog.dismiss();
            sure.onEditSure(value);
        });
        return dialog;
    }
}
