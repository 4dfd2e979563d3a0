/*
 * Pairs one Cold and one Clothes value; both are null until set, and each setter stores the
 * reference it is given.
 */
package com.garrelor.evtenix.net.bean.cyts;

public class Index {
	private Cold cold;
	private Clothes clothes;

	public Clothes getClothes() {
		return clothes;
	}

	public void setClothes(Clothes clothes) {
		this.clothes = clothes;
	}

	public Cold getCold() {
		return cold;
	}

	public void setCold(Cold cold) {
		this.cold = cold;
	}
}
