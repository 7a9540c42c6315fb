/*
 * Pairs a product name with its amount, both kept as strings and fixed by the constructor because
 * no setters exist.
 */
package th.co.torvenor.kbank_gcp.dao.Product;

public class ProductList {

    private String amount;
    private String productName;

    public ProductList(String amount, String productName) {
        this.amount = amount;
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }
}
