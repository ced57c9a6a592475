/*
 * One page of the user's coin and experience records, both returned as Coin lists; next is false
 * when the key is absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin and experience records share the Coin type.
 */
public class UserCoinData {

    @Expose
    private boolean next;
    /**
     * Both lists start empty so their getters are not null when a key is absent.
     */
    @Expose
    private List<Coin> coins = new ArrayList<Coin>();
    /**
     * Filled independently of coins, so one list can be empty while the other has entries.
     */
    @Expose
    private List<Coin> exps = new ArrayList<Coin>();

    public boolean getNext() {
        return next;
    }

    public List<Coin> getCoins() {
        return coins;
    }

    public List<Coin> getExps() {
        return exps;
    }
}
