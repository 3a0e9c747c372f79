/*
 * Lists two employer types with display labels. The lookup returns the constant whose label
 * matches exactly, and returns null for an unknown or null label.
 */
package ec.gov.sri.dimm.rdep.v01.wizard.enums;

public enum TipoEmpleadorEnum {

    PRIVADO_MIXTO("Privado o Mixto"), PUBLICO("Público o IFIS");
    private String descripcion;

    private TipoEmpleadorEnum(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns the constant name, which differs from the label.
     */
    public String value() {
        return name();
    }

    public String getDescripcion() {
        return descripcion;
    }

    public static TipoEmpleadorEnum getTipoEmpleadorPorDescripcion(String descripcion) {
        TipoEmpleadorEnum tipoEmpleador = null;

        for (TipoEmpleadorEnum tipo : TipoEmpleadorEnum.values()) {
            if (tipo.getDescripcion().equals(descripcion)) {
                tipoEmpleador = tipo;
                break;
            }
        }
        return tipoEmpleador;
    }
}
