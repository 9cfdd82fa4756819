/*
 * Carries an ID card response bundling the card with a lease, the user's units and a list of
 * companies, each exposed through accessors. companies is read through a getter only, with no
 * setter in this class.
 */
package mobi.ixtevan.raylibrary.features.idCard.api;

import java.util.List;

import mobi.ixtevan.raylibrary.features.companies.model.Company;
import mobi.ixtevan.raylibrary.features.idCard.model.Card;
import mobi.ixtevan.raylibrary.features.leasemanagement.model.LeaseKt;
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit;

public class IDCardResponse {

    /**
     * Holds the card, the only field that toString reports.
     */
    private Card card;



    private LeaseKt lease;

    private List<UserUnit> units;

    private List<Company> companies;



    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public LeaseKt getLease() {
        return lease;
    }

    public void setLease(LeaseKt lease) {
        this.lease = lease;
    }

    public List<UserUnit> getUnits() {
        return units;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Company> getCompanies() {
        return companies;
    }

    public void setUnits(List<UserUnit> units) {
        this.units = units;
    }

    @Override
    public String toString() {
        // Lease, units and companies are left out, so two responses with the same card print
        // alike.
        return "IDCardResponse{" +
                "card=" + card +
                '}';
    }
}
