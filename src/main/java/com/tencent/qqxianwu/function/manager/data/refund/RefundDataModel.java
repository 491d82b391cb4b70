/*
 * Holds one refund record: refund and order ids, apply and refuse details, status and type codes,
 * amounts for buyer and seller, several long time values, a logistics timeline, the related order
 * and a list of proof entries. Several field names use snake_case, and their getters and setters
 * keep that spelling, as in getApply_info. Every accessor only stores or returns the field, so
 * nested models and lists are shared with the caller rather than copied.
 */
package com.tencent.qqxianwu.function.manager.data.refund;

import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

import java.util.ArrayList;

public class RefundDataModel {
    private String rid;
    private ApplyInfoModel apply_info;
    private RefuseInfoModel refuse_info;
    /**
     * Held as a long like create_at, update_at and time_at; this class neither converts nor checks
     * these values.
     */
    private long count_down_time;
    private long create_at;
    private long update_at;
    /**
     * Buyer and seller amounts are separate ints with no check against each other or against any
     * total.
     */
    private int money_to_buyer;
    private int money_to_seller;
    private String oid;
    /**
     * status and type are raw int codes with no values defined or checked in this class.
     */
    private int status;
    private long time_at;
    /**
     * Entries reuse LogisticsTimeLine from the trade-in detail package.
     */
    private ArrayList<LogisticsTimeLine> timeline;
    private int type;
    private RefundOrderModel order;
    /**
     * Stays null until setProof is called, since no default list is created.
     */
    private ArrayList<ProofData> proof;

    public ArrayList<ProofData> getProof() {
        return proof;
    }

    public void setProof(ArrayList<ProofData> proof) {
        this.proof = proof;
    }

    public ApplyInfoModel getApply_info() {
        return apply_info;
    }

    public void setApply_info(ApplyInfoModel apply_info) {
        this.apply_info = apply_info;
    }

    public long getCount_down_time() {
        return count_down_time;
    }

    public void setCount_down_time(long count_down_time) {
        this.count_down_time = count_down_time;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getMoney_to_buyer() {
        return money_to_buyer;
    }

    public void setMoney_to_buyer(int money_to_buyer) {
        this.money_to_buyer = money_to_buyer;
    }

    public int getMoney_to_seller() {
        return money_to_seller;
    }

    public void setMoney_to_seller(int money_to_seller) {
        this.money_to_seller = money_to_seller;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime_at() {
        return time_at;
    }

    public void setTime_at(long time_at) {
        this.time_at = time_at;
    }

    public ArrayList<LogisticsTimeLine> getTimeline() {
        return timeline;
    }

    public void setTimeline(ArrayList<LogisticsTimeLine> timeline) {
        this.timeline = timeline;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public RefundOrderModel getOrder() {
        return order;
    }

    public void setOrder(RefundOrderModel order) {
        this.order = order;
    }

    public RefuseInfoModel getRefuse_info() {
        return refuse_info;
    }

    public void setRefuse_info(RefuseInfoModel refuse_info) {
        this.refuse_info = refuse_info;
    }
}
