/*
 * Collects PaymentResult fields on one private instance through chained setters, each returning
 * this. build() passes that instance to a new PaymentResult's constructor, and the builder keeps
 * the same instance for later setters and builds.
 */
package app.payment.result;

import com.vivo.safecenter.aidl.payment.PaymentResult;

public class PaymentResultBuilder {
    /**
     * Every setter writes into this single object, and each build() call reads it, so values set
     * before one build are still there for the next.
     */
    private PaymentResult paymentResult = new PaymentResult();

    public PaymentResultBuilder() {

    }

    public PaymentResult build() {
        return new PaymentResult(paymentResult);
    }

    public PaymentResultBuilder setDetailID(int detailID) {
        paymentResult.detailID = detailID;
        return this;
    }

    public PaymentResultBuilder setRank(int rank) {
        paymentResult.rank = rank;
        return this;
    }

    public PaymentResultBuilder setResult(int result) {
        paymentResult.result = result;
        return this;
    }

    public PaymentResultBuilder setSsidName(String ssidName) {
        paymentResult.ssidName = ssidName;
        return this;
    }

    public PaymentResultBuilder setSort(int sort) {
        paymentResult.sort = sort;
        return this;
    }
}
