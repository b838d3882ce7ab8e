/*
 * Joins predicates with AND, e.g. and("a=1").and("b=2") gives "a=1 AND b=2"; before any predicate
 * toString returns an empty string.
 */
package unnamed;

public class QueryBuilder {
    public StringBuilder query;

    public QueryBuilder and(String pred) {
        if (query == null) {
            query = new StringBuilder(pred);
        } else {
            query.append(" AND " + pred);
        }
        return this;
    }

    @Override
    public String toString() {
        return query == null ? "" : query.toString();
    }
}
