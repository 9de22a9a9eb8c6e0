/*
 * Bundles a wish with its records, its coin type and a count of records made in the current
 * period, and totals the coin value of those records.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import app.lifecycle.SharedUtils;

import java.util.List;

public class WishWithRecordEntity implements java.io.Serializable {

    public WishEntity wishEntity;

    /**
     * getHadRecordedTimesInUnit reads a null count here as 0.
     */
    private Integer hadRecordedTimesInUnit = 0;//周期中已记录数量

    public List<WishRecordEntity> wishRecordEntityList;

    public CoinTypeEntity coinTypeEntity;

    public CoinTypeEntity getCoinTypeEntity() {
        return coinTypeEntity;
    }

    public void setCoinTypeEntity(CoinTypeEntity coinTypeEntity) {
        this.coinTypeEntity = coinTypeEntity;
    }

    /**
     * The copy points at the same WishEntity, record list and CoinTypeEntity objects, so changes
     * to those objects show through both wrappers; only the wrapper and its count field are
     * separate.
     */
    public WishWithRecordEntity copySelf(){
        WishWithRecordEntity result = new WishWithRecordEntity();
        result.wishEntity = this.wishEntity;
        result.wishRecordEntityList = this.wishRecordEntityList;
        result.coinTypeEntity = this.coinTypeEntity;
        result.hadRecordedTimesInUnit = this.hadRecordedTimesInUnit;
        return result;
    }

    /**
     * Returns 0 when wishEntity is null. Otherwise each record with an empty or null real_coin
     * adds the wish's getRealCoin, a record that parses adds its own amount, and one that parses
     * to null adds nothing. Example: wish real coin 5 with records "", "2.5" and "x" gives 7.5.
     */
    public double getTotalCoin(){
        double totalVal = 0;
        if(wishEntity==null){
            return totalVal;
        }
        for (WishRecordEntity wishRecordEntity: wishRecordEntityList) {
            String realCoin = wishRecordEntity.getReal_coin();
            if(realCoin==null || realCoin.isEmpty()){
                totalVal = SharedUtils.addDecimal(totalVal,wishEntity.getRealCoin());
            }else{
                Double realCoinDouble = SharedUtils.parseDoubleLoose(realCoin);
                if(realCoinDouble != null){
                    totalVal = SharedUtils.addDecimal(totalVal,realCoinDouble);
                }
            }
        }
        return totalVal;
    }

    public Integer getHadRecordedTimesInUnit() {
        return hadRecordedTimesInUnit == null?0:hadRecordedTimesInUnit;
    }

    public void setHadRecordedTimesInUnit(Integer hadRecordedTimesInUnit) {
        this.hadRecordedTimesInUnit = hadRecordedTimesInUnit;
    }

    public WishEntity getWishEntity() {
        return wishEntity;
    }

    public void setWishEntity(WishEntity wishEntity) {
        this.wishEntity = wishEntity;
    }

    public List<WishRecordEntity> getWishRecordEntityList() {
        return wishRecordEntityList;
    }

    public void setWishRecordEntityList(List<WishRecordEntity> wishRecordEntityList) {
        this.wishRecordEntityList = wishRecordEntityList;
    }
}
