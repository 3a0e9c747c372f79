/* Stand-in for SRI's annex-analysis library: a JAXB DTO of the RDEP annex (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Retención de un trabajador (elemento {@code <datRetRelDep>}); los campos de cada período quedan en null si no aplican y no se escriben.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datRetRelDepTyp", propOrder = {"empleado", "suelSal", "sobSuelComRemu", "partUtil", "intGrabGen", "impRentEmpl", "decimTer", "decimCuar", "fondoReserva", "salarioDigno", "otrosIngRenGrav", "ingGravConEsteEmpl", "sisSalNet", "apoPerIess", "aporPerIessConOtrosEmpls", "deducVivienda", "deducSalud", "deducEduca", "deducEducartcult", "deducAliement", "deducVestim", "deducArtycult", "deduccionTurismo", "exoDiscap", "exoTerEd", "basImp", "impRentCaus", "rebajaGastosPersonales", "impuestoRentaRebajaGastosPersonales", "valRetAsuOtrosEmpls", "valImpAsuEsteEmpl", "valRet", "contribucion"})
public class DatRetRelDepTyp {

	protected DatEmpTyp empleado;
	protected BigDecimal suelSal;
	protected BigDecimal sobSuelComRemu;
	protected BigDecimal partUtil;
	protected BigDecimal intGrabGen;
	protected BigDecimal impRentEmpl;
	protected BigDecimal decimTer;
	protected BigDecimal decimCuar;
	protected BigDecimal fondoReserva;
	protected BigDecimal salarioDigno;
	protected BigDecimal otrosIngRenGrav;
	protected BigDecimal ingGravConEsteEmpl;
	protected int sisSalNet;
	protected BigDecimal apoPerIess;
	protected BigDecimal aporPerIessConOtrosEmpls;
	protected BigDecimal deducVivienda;
	protected BigDecimal deducSalud;
	protected BigDecimal deducEduca;
	protected BigDecimal deducEducartcult;
	protected BigDecimal deducAliement;
	protected BigDecimal deducVestim;
	protected BigDecimal deducArtycult;
	protected BigDecimal deduccionTurismo;
	protected BigDecimal exoDiscap;
	protected BigDecimal exoTerEd;
	protected BigDecimal basImp;
	protected BigDecimal impRentCaus;
	protected BigDecimal rebajaGastosPersonales;
	protected BigDecimal impuestoRentaRebajaGastosPersonales;
	protected BigDecimal valRetAsuOtrosEmpls;
	protected BigDecimal valImpAsuEsteEmpl;
	protected BigDecimal valRet;
	protected ContribucionType contribucion;

	public DatEmpTyp getEmpleado() {
		return empleado;
	}

	public void setEmpleado(DatEmpTyp value) {
		this.empleado = value;
	}

	public BigDecimal getSuelSal() {
		return suelSal;
	}

	public void setSuelSal(BigDecimal value) {
		this.suelSal = value;
	}

	public BigDecimal getSobSuelComRemu() {
		return sobSuelComRemu;
	}

	public void setSobSuelComRemu(BigDecimal value) {
		this.sobSuelComRemu = value;
	}

	public BigDecimal getPartUtil() {
		return partUtil;
	}

	public void setPartUtil(BigDecimal value) {
		this.partUtil = value;
	}

	public BigDecimal getIntGrabGen() {
		return intGrabGen;
	}

	public void setIntGrabGen(BigDecimal value) {
		this.intGrabGen = value;
	}

	public BigDecimal getImpRentEmpl() {
		return impRentEmpl;
	}

	public void setImpRentEmpl(BigDecimal value) {
		this.impRentEmpl = value;
	}

	public BigDecimal getDecimTer() {
		return decimTer;
	}

	public void setDecimTer(BigDecimal value) {
		this.decimTer = value;
	}

	public BigDecimal getDecimCuar() {
		return decimCuar;
	}

	public void setDecimCuar(BigDecimal value) {
		this.decimCuar = value;
	}

	public BigDecimal getFondoReserva() {
		return fondoReserva;
	}

	public void setFondoReserva(BigDecimal value) {
		this.fondoReserva = value;
	}

	public BigDecimal getSalarioDigno() {
		return salarioDigno;
	}

	public void setSalarioDigno(BigDecimal value) {
		this.salarioDigno = value;
	}

	public BigDecimal getOtrosIngRenGrav() {
		return otrosIngRenGrav;
	}

	public void setOtrosIngRenGrav(BigDecimal value) {
		this.otrosIngRenGrav = value;
	}

	public BigDecimal getIngGravConEsteEmpl() {
		return ingGravConEsteEmpl;
	}

	public void setIngGravConEsteEmpl(BigDecimal value) {
		this.ingGravConEsteEmpl = value;
	}

	public int getSisSalNet() {
		return sisSalNet;
	}

	public void setSisSalNet(int value) {
		this.sisSalNet = value;
	}

	public BigDecimal getApoPerIess() {
		return apoPerIess;
	}

	public void setApoPerIess(BigDecimal value) {
		this.apoPerIess = value;
	}

	public BigDecimal getAporPerIessConOtrosEmpls() {
		return aporPerIessConOtrosEmpls;
	}

	public void setAporPerIessConOtrosEmpls(BigDecimal value) {
		this.aporPerIessConOtrosEmpls = value;
	}

	public BigDecimal getDeducVivienda() {
		return deducVivienda;
	}

	public void setDeducVivienda(BigDecimal value) {
		this.deducVivienda = value;
	}

	public BigDecimal getDeducSalud() {
		return deducSalud;
	}

	public void setDeducSalud(BigDecimal value) {
		this.deducSalud = value;
	}

	public BigDecimal getDeducEduca() {
		return deducEduca;
	}

	public void setDeducEduca(BigDecimal value) {
		this.deducEduca = value;
	}

	public BigDecimal getDeducEducartcult() {
		return deducEducartcult;
	}

	public void setDeducEducartcult(BigDecimal value) {
		this.deducEducartcult = value;
	}

	public BigDecimal getDeducAliement() {
		return deducAliement;
	}

	public void setDeducAliement(BigDecimal value) {
		this.deducAliement = value;
	}

	public BigDecimal getDeducVestim() {
		return deducVestim;
	}

	public void setDeducVestim(BigDecimal value) {
		this.deducVestim = value;
	}

	public BigDecimal getDeducArtycult() {
		return deducArtycult;
	}

	public void setDeducArtycult(BigDecimal value) {
		this.deducArtycult = value;
	}

	public BigDecimal getDeduccionTurismo() {
		return deduccionTurismo;
	}

	public void setDeduccionTurismo(BigDecimal value) {
		this.deduccionTurismo = value;
	}

	public BigDecimal getExoDiscap() {
		return exoDiscap;
	}

	public void setExoDiscap(BigDecimal value) {
		this.exoDiscap = value;
	}

	public BigDecimal getExoTerEd() {
		return exoTerEd;
	}

	public void setExoTerEd(BigDecimal value) {
		this.exoTerEd = value;
	}

	public BigDecimal getBasImp() {
		return basImp;
	}

	public void setBasImp(BigDecimal value) {
		this.basImp = value;
	}

	public BigDecimal getImpRentCaus() {
		return impRentCaus;
	}

	public void setImpRentCaus(BigDecimal value) {
		this.impRentCaus = value;
	}

	public BigDecimal getRebajaGastosPersonales() {
		return rebajaGastosPersonales;
	}

	public void setRebajaGastosPersonales(BigDecimal value) {
		this.rebajaGastosPersonales = value;
	}

	public BigDecimal getImpuestoRentaRebajaGastosPersonales() {
		return impuestoRentaRebajaGastosPersonales;
	}

	public void setImpuestoRentaRebajaGastosPersonales(BigDecimal value) {
		this.impuestoRentaRebajaGastosPersonales = value;
	}

	public BigDecimal getValRetAsuOtrosEmpls() {
		return valRetAsuOtrosEmpls;
	}

	public void setValRetAsuOtrosEmpls(BigDecimal value) {
		this.valRetAsuOtrosEmpls = value;
	}

	public BigDecimal getValImpAsuEsteEmpl() {
		return valImpAsuEsteEmpl;
	}

	public void setValImpAsuEsteEmpl(BigDecimal value) {
		this.valImpAsuEsteEmpl = value;
	}

	public BigDecimal getValRet() {
		return valRet;
	}

	public void setValRet(BigDecimal value) {
		this.valRet = value;
	}

	public ContribucionType getContribucion() {
		return contribucion;
	}

	public void setContribucion(ContribucionType value) {
		this.contribucion = value;
	}
}
