/*
 * Lists two social-security entities with display labels. The lookup returns the constant whose
 * label matches exactly, comparing case-sensitively, and returns null for an unknown or null
 * label.
 */
package ec.gov.sri.dimm.rdep.v01.wizard.enums;

public enum EnteSegSocialEnum {
    IESS("IESS"), ISSFA_ISSPOL("ISSFA/ISSPOL");
    private String descripcion;

    private EnteSegSocialEnum(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns the constant name, not the label.
     */
    public String value() {
        return name();
    }

    public String getDescripcion() {
        return descripcion;
    }

    public static EnteSegSocialEnum getEnteSegSocialEnumDescripcion(String descripcion) {
        EnteSegSocialEnum enteSegSocialEnum = null;

        for (EnteSegSocialEnum tipo : EnteSegSocialEnum.values()) {
            if (tipo.getDescripcion().equals(descripcion)) {
                enteSegSocialEnum = tipo;
                break;
            }
        }
        return enteSegSocialEnum;
    }

}
