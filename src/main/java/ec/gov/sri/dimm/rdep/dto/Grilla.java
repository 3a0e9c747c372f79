/*
 * Represents one row of summary data: five text fields and four amounts stored as Double, with
 * accessors that only read or write each field. Unlike DatosDetalleRdep, whose amounts are
 * strings, these values are numeric and may be null.
 */
package ec.gov.sri.dimm.rdep.dto;

import java.io.Serializable;

public class Grilla implements Serializable {

    /**
     * Version id 1L; changing it breaks reading of instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String registro;
    private String tipoIdentificacion;
    private String identificacion;
    private String apellidosNombres;
    private String estab;
    /**
     * Boxed Double, so null means absent, and auto-unboxing a null into a double throws
     * NullPointerException. Binary fractions are inexact: 0.1 + 0.2 is not exactly 0.3, so round
     * before display or comparison.
     */
    private Double sueldosSalarios;
    private Double baseImponible;
    private Double impRentCaus;
    private Double valorRetenido;

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getIdentificacion() {
        return identificacion;
    }

    public void setIdentificacion(String identificacion) {
        this.identificacion = identificacion;
    }

    public String getApellidosNombres() {
        return apellidosNombres;
    }

    public void setApellidosNombres(String apellidosNombres) {
        this.apellidosNombres = apellidosNombres;
    }

    public String getEstab() {
        return estab;
    }

    public void setEstab(String estab) {
        this.estab = estab;
    }

    public Double getSueldosSalarios() {
        return sueldosSalarios;
    }

    public void setSueldosSalarios(Double sueldosSalarios) {
        this.sueldosSalarios = sueldosSalarios;
    }

    public Double getBaseImponible() {
        return baseImponible;
    }

    public void setBaseImponible(Double baseImponible) {
        this.baseImponible = baseImponible;
    }

    public Double getImpRentCaus() {
        return impRentCaus;
    }

    public void setImpRentCaus(Double impRentCaus) {
        this.impRentCaus = impRentCaus;
    }

    public Double getValorRetenido() {
        return valorRetenido;
    }

    public void setValorRetenido(Double valorRetenido) {
        this.valorRetenido = valorRetenido;
    }

    /**
     * The tipoIdentificacion accessors come last but pair with the field declared second.
     */
    public String getTipoIdentificacion() {
        return tipoIdentificacion;
    }

    public void setTipoIdentificacion(String tipoIdentificacion) {
        this.tipoIdentificacion = tipoIdentificacion;
    }
}
