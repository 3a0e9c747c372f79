/*
 * Holds one detail record: a reference to a DatosEmpleadoRdep, a Contribucion object, a long run
 * of amounts kept as strings, and one int field, sisSalNet. Every accessor only reads or writes
 * its field. None of them parses, checks a range or checks for null, so whatever text a caller
 * stores comes back unchanged. Any numeric validation or formatting therefore has to happen before
 * set or after get. The instance is mutable and hands out nested objects by reference, so changing
 * the DatosEmpleadoRdep returned by getDatosEmpleado changes this record too.
 */
package ec.gov.sri.dimm.rdep.dto;

import java.io.Serializable;

/**
 * Because the class is Serializable, Java serialization writes the nested DatosEmpleadoRdep and
 * Contribucion along with the strings. Serializing fails with NotSerializableException if a
 * non-null referenced object's class is not serializable.
 */
public class DatosDetalleRdep implements Serializable {

    /**
     * Fixed version id: keeping it unchanged lets previously serialized instances still be read
     * after compatible field changes, while changing it makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 262345006442886271L;

    /**
     * Held and returned by reference; null until setDatosEmpleado is called.
     */
    private DatosEmpleadoRdep datosEmpleado;
    private Contribucion contribucion;
    /**
     * The amount fields from here on are Strings, not numbers. An unset field is null and an empty
     * string is kept as it is. Values such as "1200.50" and "1200.5" are different texts, so
     * comparing or summing them means parsing them first.
     */
    private String suelSal;
    private String sobSuelComRemu;
    private String partUtil;
    private String intGrabGen;
    private String impRentEmpl;
    private String decimTer;
    private String decimCuar;
    private String fondoReserva;
    private String salarioDigno;
    private String otrosIngRenGrav;
    private String ingGravConEsteEmpl;
    /**
     * The only primitive among the values: a new instance reports 0 here rather than null, so
     * "never set" and "set to 0" cannot be told apart.
     */
    private int sisSalNet;
    private String apoPerIess;
    private String aporPerIessConOtrosEmpls;
    private String deducVivienda;
    private String deducSalud;
    private String deducEduca;
    private String deducAliement;
    private String deducVestim;
    private String exoDiscap;
    private String exoTerEd;
    private String basImp;
    private String impRentCaus;
    private String rebajaGastosPersonales;
    private String impuestoRentaRebajaGastosPersonales;
    private String valRetAsuOtrosEmpls;
    private String valImpAsuEsteEmpl;
    private String valRet;
    private String deducArtycult;
    private String deducEducaArteCult;
    private String deduccionTurismo;

    /**
     * Returns the stored reference itself, not a copy, so edits through it are edits to this
     * record's employee data.
     */
    public DatosEmpleadoRdep getDatosEmpleado() {
        return datosEmpleado;
    }

    public void setDatosEmpleado(DatosEmpleadoRdep datosEmpleado) {
        this.datosEmpleado = datosEmpleado;
    }

    public String getSuelSal() {
        return suelSal;
    }

    /**
     * Stores the text exactly as given, and the other string setters do the same. Passing null
     * clears the value, and nothing checks that the text is numeric.
     */
    public void setSuelSal(String suelSal) {
        this.suelSal = suelSal;
    }

    public String getSobSuelComRemu() {
        return sobSuelComRemu;
    }

    public void setSobSuelComRemu(String sobSuelComRemu) {
        this.sobSuelComRemu = sobSuelComRemu;
    }

    public String getPartUtil() {
        return partUtil;
    }

    public void setPartUtil(String partUtil) {
        this.partUtil = partUtil;
    }

    public String getIntGrabGen() {
        return intGrabGen;
    }

    public void setIntGrabGen(String intGrabGen) {
        this.intGrabGen = intGrabGen;
    }

    public String getImpRentEmpl() {
        return impRentEmpl;
    }

    public void setImpRentEmpl(String impRentEmpl) {
        this.impRentEmpl = impRentEmpl;
    }

    public String getDecimTer() {
        return decimTer;
    }

    public void setDecimTer(String decimTer) {
        this.decimTer = decimTer;
    }

    public String getDecimCuar() {
        return decimCuar;
    }

    public void setDecimCuar(String decimCuar) {
        this.decimCuar = decimCuar;
    }

    public String getFondoReserva() {
        return fondoReserva;
    }

    public void setFondoReserva(String fondoReserva) {
        this.fondoReserva = fondoReserva;
    }

    public String getSalarioDigno() {
        return salarioDigno;
    }

    public void setSalarioDigno(String salarioDigno) {
        this.salarioDigno = salarioDigno;
    }

    public String getOtrosIngRenGrav() {
        return otrosIngRenGrav;
    }

    public void setOtrosIngRenGrav(String otrosIngRenGrav) {
        this.otrosIngRenGrav = otrosIngRenGrav;
    }

    public String getIngGravConEsteEmpl() {
        return ingGravConEsteEmpl;
    }

    public void setIngGravConEsteEmpl(String ingGravConEsteEmpl) {
        this.ingGravConEsteEmpl = ingGravConEsteEmpl;
    }

    /**
     * Returns 0 when setSisSalNet was never called.
     */
    public int getSisSalNet() {
        return sisSalNet;
    }

    public void setSisSalNet(int sisSalNet) {
        this.sisSalNet = sisSalNet;
    }

    public String getApoPerIess() {
        return apoPerIess;
    }

    public void setApoPerIess(String apoPerIess) {
        this.apoPerIess = apoPerIess;
    }

    public String getAporPerIessConOtrosEmpls() {
        return aporPerIessConOtrosEmpls;
    }

    public void setAporPerIessConOtrosEmpls(String aporPerIessConOtrosEmpls) {
        this.aporPerIessConOtrosEmpls = aporPerIessConOtrosEmpls;
    }

    public String getDeducVivienda() {
        return deducVivienda;
    }

    public void setDeducVivienda(String deducVivienda) {
        this.deducVivienda = deducVivienda;
    }

    public String getDeducSalud() {
        return deducSalud;
    }

    public void setDeducSalud(String deducSalud) {
        this.deducSalud = deducSalud;
    }

    public String getDeducEduca() {
        return deducEduca;
    }

    public void setDeducEduca(String deducEduca) {
        this.deducEduca = deducEduca;
    }

    public String getDeducAliement() {
        return deducAliement;
    }

    public void setDeducAliement(String deducAliement) {
        this.deducAliement = deducAliement;
    }

    public String getDeducVestim() {
        return deducVestim;
    }

    public void setDeducVestim(String deducVestim) {
        this.deducVestim = deducVestim;
    }

    public String getExoDiscap() {
        return exoDiscap;
    }

    public void setExoDiscap(String exoDiscap) {
        this.exoDiscap = exoDiscap;
    }

    public String getExoTerEd() {
        return exoTerEd;
    }

    public void setExoTerEd(String exoTerEd) {
        this.exoTerEd = exoTerEd;
    }

    public String getBasImp() {
        return basImp;
    }

    public void setBasImp(String basImp) {
        this.basImp = basImp;
    }

    public String getImpRentCaus() {
        return impRentCaus;
    }

    public void setImpRentCaus(String impRentCaus) {
        this.impRentCaus = impRentCaus;
    }

    public String getRebajaGastosPersonales() {
        return rebajaGastosPersonales;
    }

    public void setRebajaGastosPersonales(String rebajaGastosPersonales) {
        this.rebajaGastosPersonales = rebajaGastosPersonales;
    }

    public String getImpuestoRentaRebajaGastosPersonales() {
        return impuestoRentaRebajaGastosPersonales;
    }

    public void setImpuestoRentaRebajaGastosPersonales(String impuestoRentaRebajaGastosPersonales) {
        this.impuestoRentaRebajaGastosPersonales = impuestoRentaRebajaGastosPersonales;
    }

    public String getValRetAsuOtrosEmpls() {
        return valRetAsuOtrosEmpls;
    }

    public void setValRetAsuOtrosEmpls(String valRetAsuOtrosEmpls) {
        this.valRetAsuOtrosEmpls = valRetAsuOtrosEmpls;
    }

    public String getValImpAsuEsteEmpl() {
        return valImpAsuEsteEmpl;
    }

    public void setValImpAsuEsteEmpl(String valImpAsuEsteEmpl) {
        this.valImpAsuEsteEmpl = valImpAsuEsteEmpl;
    }

    public String getValRet() {
        return valRet;
    }

    public void setValRet(String valRet) {
        this.valRet = valRet;
    }

    /**
     * The Contribucion accessors sit apart from the other object field but behave the same way: a
     * plain reference get and set, with null until set.
     */
    public Contribucion getContribucion() {
        return contribucion;
    }

    public void setContribucion(Contribucion contribucion) {
        this.contribucion = contribucion;
    }

    /**
     * These last three string fields follow the same rule as the rest: no conversion, no default,
     * null until set.
     */
    public String getDeducArtycult() {
        return deducArtycult;
    }

    public void setDeducArtycult(String deducArtycult) {
        this.deducArtycult = deducArtycult;
    }

    public String getDeducEducaArteCult() {
        return deducEducaArteCult;
    }

    public void setDeducEducaArteCult(String deducEducaArteCult) {
        this.deducEducaArteCult = deducEducaArteCult;
    }

    public String getDeduccionTurismo() {
        return deduccionTurismo;
    }

    public void setDeduccionTurismo(String deduccionTurismo) {
        this.deduccionTurismo = deduccionTurismo;
    }

}
