/*
 * Wraps an EditStateMsg in one package-private field named after the EditOrderState endpoint in
 * NetConstant with Result appended; the no-argument constructor leaves it null.
 */
package cn.norvavex.biandanbang_company.bean.stateinfo;

public class EditStateMsgRes {
    EditStateMsg EditOrderStateResult;

    public EditStateMsgRes(EditStateMsg editOrderStateResult) {
        EditOrderStateResult = editOrderStateResult;
    }

    public EditStateMsgRes() {
    }

    public EditStateMsg getEditOrderStateResult() {
        return EditOrderStateResult;
    }

    public void setEditOrderStateResult(EditStateMsg editOrderStateResult) {
        EditOrderStateResult = editOrderStateResult;
    }
}
