package th.co.torvenor.kbank_gcp.dao.GroupByType;

import java.math.BigDecimal;

/**
 * This DAO class holds an amount grouped by type
 */
public class BatchGroupByType {
    private String type;
    private BigDecimal bigDecimal;

    /**
     * Nothing is checked, and equals is not overridden, so two objects with the same type and
     * amount still compare unequal.
     */
    public BatchGroupByType(String type,BigDecimal bigDecimal){
        this.type = type;
        this.bigDecimal = bigDecimal;
    }

    public BigDecimal getBigDecimal() {
        return bigDecimal;
    }

    public String getType() {
        return type;
    }
}
