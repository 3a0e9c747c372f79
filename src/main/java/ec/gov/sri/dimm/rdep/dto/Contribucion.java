/*
 * Holds one employee's contribution figures as decimal text and keeps the derived totals in step
 * as the inputs change. Each public setter for an input stores the new text, passes the old and
 * new value to firePropertyChange, and then recomputes the dependent fields through their own
 * setters. One change can therefore cascade from total income and months worked, through the
 * monthly average and the generated contribution, down to the amount to pay. Every calculation
 * parses fields with BigDecimal or Integer.parseInt, so each numeric field must hold parseable
 * text at all times; the defaults "0.00" and "0" ensure that on construction.
 * validarDatosObligatorios checks field formats with Bean Validation, while validarDatos converts
 * the object and runs two chains of business validators, the second only when the first reports
 * nothing.
 */
package ec.gov.sri.dimm.rdep.dto;

import ec.gob.sri.dimm.api.modelo.ObjetoModelo;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.Validador;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorContribucionAsumidaOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorContribucionRetenidaOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorCreditoOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorExoneracion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngreso;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngresoMensual;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngresoOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorMesesContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorOtrosMesesContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorPagoContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalCredito;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalIngreso;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalMeses;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalMesesContribucion;
import ec.gov.sri.dimm.rdep.conversion.ContribucionToContribucionTypeConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.constraints.Pattern;

/**
 * The setters rely on firePropertyChange inherited from ObjetoModelo, while the constructor
 * assigns fields directly, so building an object fires no events and runs no recalculation.
 */
public class Contribucion extends ObjetoModelo {

    /**
     * Upper bound that sumarMesesBajoReglasDeContribucion applies to both month totals; it equals
     * the largest digit that MES_UN_DIGITO accepts.
     */
    private static final int MAXIMO_MESES_CONTRIBUCION = 8;
    private static final String DECIMAL = "[0-9]{1,10}\\.[0-9]{1,2}$";
    /**
     * Accepts exactly one digit from 0 to 8, so "9" and "10" fail the format check even though
     * sumarMesesBajoReglasDeContribucion would parse and cap them.
     */
    private static final String MES_UN_DIGITO = "[0-8]{1}$";
    private static final String EL_CAMPO = "El campo ";
    private static final String ES_REQUERIDO = " es requerido";
    private static final String DEBE_SER_UN_DIGITO_MAXIMO_8 = " debe ser un dígito y su valor máximo es 8";
    private static final long serialVersionUID = 8409534109055023497L;
    /**
     * Besides being the default, this exact text is what esContribucionEnCero compares against and
     * what the calculations store when a result is not positive.
     */
    private static final String CERO_DECIMAL = "0.00";
    /**
     * Default for every month field; calcularIngresoMensualPromedio treats only this exact text as
     * zero months worked.
     */
    private static final String CERO_ENTERO = "0";

    /**
     * Percentage rate; calcularTotalContribucionGenerada divides it by 100 to get the factor
     * 0.0333, an exact division, so no MathContext is needed.
     */
    private static final BigDecimal TASA_CONTRIBUCION = new BigDecimal("3.33");

    /**
     * Declaration year, with no format constraint and no change event; validarDatos passes it with
     * the converted object to the head of each validator chain.
     */
    private int anio;

    /**
     * Ingresos con este empleador (materia gravada de la contribución)
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Ingresos con este empleador (materia gravada de la contribución)" + ES_REQUERIDO)
    private String ingresosConEsteEmpleador = CERO_DECIMAL;

    /**
     * Ingresos con otros empleadores durante la vigencia de la contribución Materia gravada de la contribución
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO
            + "Ingresos con otros empleadores (materia gravada de la contribución)"
            + ES_REQUERIDO)
    private String ingresosConOtrosEmpleadores = CERO_DECIMAL;

    /**
     * Registre en el campo Exoneraciones los valores de remuneraciones consideradas exentas para quien las recibe.
     * Incluye: Personas domiciliadas o que presten sus servicios en las provincias de Manabí y Esmeraldas.
     */
    @Pattern(regexp = DECIMAL,
            message = "Registre en el campo Exoneraciones los valores  de"
            + " remuneraciones consideradas exentas para quien las recibe. Incluye: "
            + "Personas domiciliadas o que presten sus servicios en las provincias de "
            + "Manabí y Esmeraldas.")
    private String exoneraciones = CERO_DECIMAL;

    /**
     * Total ingresos con todos los empleadores MGC durante la vigencia de la contribución
     */
    private String totalIngresos = CERO_DECIMAL;

    /**
     * Número de meses trabajados con este empleador (durante la vigencia de la contribución)
     */
    @Pattern(regexp = MES_UN_DIGITO,
            message = EL_CAMPO
            + "Número de meses trabajados con este empleador\n"
            + "(durante la vigencia de la contribución)"
            + DEBE_SER_UN_DIGITO_MAXIMO_8)
    private String mesesTrabajadosConEsteEmpleador = CERO_ENTERO;

    /**
     * Número de meses trabajados con otros empleadores (durante la vigencia de la contribución)
     */
    @Pattern(regexp = MES_UN_DIGITO,
            message = EL_CAMPO
            + "Número de meses trabajados con otros empleadores\n"
            + "(durante la vigencia de la contribución)"
            + DEBE_SER_UN_DIGITO_MAXIMO_8)
    private String mesesTrabajadosConOtrosEmpleadores = CERO_ENTERO;

    /**
     * Número de meses trabajados con todos los empleadores (durante la vigencia de la contribución)
     */
    private String totalMesesTrabajados = CERO_ENTERO;

    /**
     * Ingreso mensual promedio durante el período de vigencia de la contribución
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Ingreso mensual promedio durante el período de vigencia" + ES_REQUERIDO)
    private String ingresoMensualPromedio = CERO_DECIMAL;

    /**
     * Número de meses de contribución generada con este empleador
     */
    @Pattern(regexp = MES_UN_DIGITO,
            message = EL_CAMPO
            + "Número de meses de contribución generada con este empleador"
            + " debe ser un dígito y su valor máximo es 8")
    private String numeroMesesContribucionEsteEmpleador = CERO_ENTERO;

    /**
     * Número de meses de contribución generada con otros empleadores
     */
    @Pattern(regexp = MES_UN_DIGITO,
            message = EL_CAMPO
            + "Número de meses de contribución generada con otros empleadores"
            + " debe ser un dígito y su valor máximo es 8")
    private String numeroMesesContribucionOtrosEmpleadores = CERO_ENTERO;

    /**
     * total número de meses de contribución generada
     */
    @Pattern(regexp = MES_UN_DIGITO,
            message = EL_CAMPO + "Número de meses de contribución generada" + DEBE_SER_UN_DIGITO_MAXIMO_8)
    private String totalMesesContribucion = CERO_ENTERO;

    /**
     * Total de contribución generada
     */
    @Pattern(regexp = DECIMAL, message = EL_CAMPO + "Total de contribución generada" + ES_REQUERIDO)
    private String totalContribucionGenerada;

    /**
     * Crédito tributario por donación utilizado por este empleador
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Crédito tributario por donación utilizado por este empleador" + ES_REQUERIDO)
    private String creditoTributarioEsteEmpleador = CERO_DECIMAL;

    /**
     * Crédito tributario por donación utilizado por otros empleadores
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Crédito tributario por donación utilizado por otros empleadores" + ES_REQUERIDO)
    private String creditoTributarioOtrosEmpleadores;

    /**
     * Crédito tributario por donación no utilizado por este empleador
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Crédito tributario por donación no utilizado por este empleador" + ES_REQUERIDO)
    private String creditoTributarioNoUtilizado;

    /**
     * TOTAL CRÉDITO
     */
    private String totalCreditoTributario;

    /*
     *   TOTAL CONTRIBUCION ANUAL A PAGAR 
     */
    private String contribucionAPagar;

    /**
     * Contribución asumida por este empleador
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Contribución asumida por este empleador" + ES_REQUERIDO)
    private String contribucionAsumidaEsteEmpleador;

    /**
     * Contribution retained by this employer; within this class it is read only by
     * esContribucionEnCero and the format check, and its setter triggers no recalculation.
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Contribución retenida por este empleador" + ES_REQUERIDO)
    private String contibucionRetenidaEsteEmpleador;

    /**
     * Contribución asumida por otros empleadores
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Contribución asumida por otros empleadores" + ES_REQUERIDO)
    private String contribucionAsumidaPorOtrosEmpleadores;

    /**
     * Contribution retained by other employers; like the field above, it feeds
     * esContribucionEnCero and the format check but no calculation.
     */
    @Pattern(regexp = DECIMAL,
            message = EL_CAMPO + "Contribución retenida por otros empleadores" + ES_REQUERIDO)
    private String contribcucionRetenidaPorOtrosEmpleadores;

    /**
     * Constructor por defecto
     */
    public Contribucion() {
        // These fields get their starting value here rather than at the declaration. Each must
        // start as parseable decimal text, because the first credit or income change parses
        // totalContribucionGenerada, creditoTributarioOtrosEmpleadores and totalCreditoTributario,
        // and esContribucionEnCero calls equals on the four assumed and retained fields.
        totalContribucionGenerada = CERO_DECIMAL;
        creditoTributarioOtrosEmpleadores = CERO_DECIMAL;
        creditoTributarioNoUtilizado = CERO_DECIMAL;
        totalCreditoTributario = CERO_DECIMAL;
        contribucionAPagar = CERO_DECIMAL;
        contribucionAsumidaEsteEmpleador = CERO_DECIMAL;
        contibucionRetenidaEsteEmpleador = CERO_DECIMAL;
        contribucionAsumidaPorOtrosEmpleadores = CERO_DECIMAL;
        contribcucionRetenidaPorOtrosEmpleadores = CERO_DECIMAL;

    }

    public List<Critica> validarDatosObligatorios() {
        List<Critica> errores = new ArrayList<Critica>();

        // A new factory is built on every call, and validate(this) evaluates the field annotations
        // of this instance only.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<Contribucion>> violations = validator.validate(this);
        if (!violations.isEmpty()) {
            // Violations arrive as a Set, so the order of the messages in the returned list is not
            // guaranteed.
            for (ConstraintViolation<Contribucion> constraintViolation : violations) {
                Critica critica = new Critica();
                critica.setSeveridad(Severidad.ERROR);
                critica.setDescripcion(constraintViolation.getMessage());
                errores.add(critica);
            }
            return errores;

        }
        return errores;
    }

    /**
     * Returns true only when both income fields, total income, and the four assumed and retained
     * contribution fields all hold exactly "0.00". The comparison is on text, so "0" or "0.0"
     * counts as non-zero; exemptions, months and credits are not considered.
     */
    public boolean esContribucionEnCero() {
        if (ingresosConEsteEmpleador.equals(CERO_DECIMAL)
                && ingresosConOtrosEmpleadores.equals(CERO_DECIMAL)
                && totalIngresos.equals(CERO_DECIMAL)
                && contibucionRetenidaEsteEmpleador.equals(CERO_DECIMAL)
                && contribcucionRetenidaPorOtrosEmpleadores.equals(CERO_DECIMAL)
                && contribucionAsumidaEsteEmpleador.equals(CERO_DECIMAL)
                && contribucionAsumidaPorOtrosEmpleadores.equals(CERO_DECIMAL)) {
            return true;
        }
        return false;
    }

    /**
     * Valida el DTO de Contribución
     */
    public Collection<Critica> validarDatos() {

        // The validators work on the ContribucionType produced here, so they see the values as
        // converted at this moment rather than reading this object's fields.
        final ContribucionToContribucionTypeConverter convertidor = new ContribucionToContribucionTypeConverter();
        final ContribucionType contribucionXmlObject = convertidor.convert(this);

        //Crear lista de validadores, usando cadena de responsabilidad
        final Validador validadorIngresos = new ValidadorIngreso();
        final Validador validadorIngresoOtros = new ValidadorIngresoOtros();
        final Validador validadorExoneraciones = new ValidadorExoneracion();
        final Validador validadorTotalIngresos = new ValidadorTotalIngreso();
        final Validador validadorTotalMeses = new ValidadorTotalMeses();

        // The validators created from here on form the second chain, headed by
        // validadorIngresoMensual; validadorTotalMeses above still belongs to the first chain.
        final Validador validadorIngresoMensual = new ValidadorIngresoMensual();
        final Validador validadorMesesContribucion = new ValidadorMesesContribucion();
        final Validador validadorOtrosMesesContribucion = new ValidadorOtrosMesesContribucion();
        final Validador validadorTotalMesesContribucion = new ValidadorTotalMesesContribucion();
        final Validador validadorTotalContribucion = new ValidadorTotalContribucion();
        final Validador validadorCreditoOtros = new ValidadorCreditoOtros();
        final Validador validadorTotalCredito = new ValidadorTotalCredito();
        final Validador validadorContribucionAsumidaOtros = new ValidadorContribucionAsumidaOtros();
        final Validador validadorContribucionRetenidaOtros = new ValidadorContribucionRetenidaOtros();
        final Validador validadorPagoContribucion = new ValidadorPagoContribucion();

        //Armar cadena de validadores
        validadorIngresos.setSucesor(validadorIngresoOtros);
        validadorIngresoOtros.setSucesor(validadorExoneraciones);
        validadorExoneraciones.setSucesor(validadorTotalIngresos);
        // The first chain runs income, other-employer income, exemptions, total income, months of
        // contribution and then total months worked, in that order.
        validadorTotalIngresos.setSucesor(validadorMesesContribucion);
        validadorMesesContribucion.setSucesor(validadorTotalMeses);
        // An explicit null successor marks the end of the first chain, so it stops after the
        // total-months check.
        validadorTotalMeses.setSucesor(null);

        // Runs the first chain with the year; a null result is treated the same as an empty one.
        final Collection<Critica> erroresIntermedios = validadorIngresos.procesar(contribucionXmlObject, anio);
        if (erroresIntermedios != null && !erroresIntermedios.isEmpty()) {
            // When the first chain reports anything, only those findings are returned and the
            // second chain never runs, so checks on derived values appear only once the basic
            // figures pass.
            return erroresIntermedios;
        }

        // Second chain order: monthly average, other employers' months, total months, total
        // contribution, other employers' credit, total credit, assumed and retained by others, and
        // finally payment. No successor is set for validadorPagoContribucion here.
        validadorIngresoMensual.setSucesor(validadorOtrosMesesContribucion);
        validadorOtrosMesesContribucion.setSucesor(validadorTotalMesesContribucion);
        validadorTotalMesesContribucion.setSucesor(validadorTotalContribucion);
        validadorTotalContribucion.setSucesor(validadorCreditoOtros);
        validadorCreditoOtros.setSucesor(validadorTotalCredito);
        validadorTotalCredito.setSucesor(validadorContribucionAsumidaOtros);
        validadorContribucionAsumidaOtros.setSucesor(validadorContribucionRetenidaOtros);
        validadorContribucionRetenidaOtros.setSucesor(validadorPagoContribucion);
        // The chain's result is returned as given, with no null check, unlike the first chain's
        // result.
        return validadorIngresoMensual.procesar(contribucionXmlObject, anio);

    }

    /**
     * After storing and reporting the value, this recomputes total income and then the monthly
     * average; the second call is needed because setTotalIngresos does not update the average
     * itself. Non-numeric text throws NumberFormatException in calcularTotalIngresos, after the
     * field has already changed and the event has fired.
     */
    public void setIngresosConEsteEmpleador(String ingresosConEsteEmpleador) {
        String oldValue = this.ingresosConEsteEmpleador;
        this.ingresosConEsteEmpleador = ingresosConEsteEmpleador;
        firePropertyChange("ingresosConEsteEmpleador", oldValue, this.ingresosConEsteEmpleador);
        calcularTotalIngresos();
        calcularIngresoMensualPromedio();

    }

    /**
     * Same cascade as setIngresosConEsteEmpleador: total income first, then the average and
     * everything below it.
     */
    public void setIngresosConOtrosEmpleadores(String ingresosConOtrosEmpleadores) {
        String oldValue = this.ingresosConOtrosEmpleadores;
        this.ingresosConOtrosEmpleadores = ingresosConOtrosEmpleadores;
        firePropertyChange("ingresosConOtrosEmpleadores", oldValue, this.ingresosConOtrosEmpleadores);
        calcularTotalIngresos();
        calcularIngresoMensualPromedio();

    }

    /**
     * Exemptions are subtracted when computing total income, so raising them lowers totalIngresos
     * and, through the average, the generated contribution.
     */
    public void setExoneraciones(String exoneraciones) {
        String oldValue = this.exoneraciones;
        this.exoneraciones = exoneraciones;
        firePropertyChange("exoneraciones", oldValue, this.exoneraciones);
        calcularTotalIngresos();
        calcularIngresoMensualPromedio();
    }

    /**
     * Adds income with this employer and with other employers, then subtracts exemptions: 1500.00
     * + 500.00 − 200.00 gives "1800.00", keeping the operands' scale. A zero or negative result is
     * stored as "0.00", so large exemptions never produce a negative total.
     */
    private void calcularTotalIngresos() {
        BigDecimal ingresosEsteEmpleador = new BigDecimal(ingresosConEsteEmpleador);
        BigDecimal ingresosOtrosEmple = new BigDecimal(ingresosConOtrosEmpleadores);
        BigDecimal exoneraciones = new BigDecimal(this.exoneraciones);
        BigDecimal total = ingresosEsteEmpleador.add(ingresosOtrosEmple).subtract(exoneraciones);
        if (total.compareTo(BigDecimal.ZERO) > 0) {
            setTotalIngresos(total.toPlainString());
        } else {
            setTotalIngresos(CERO_DECIMAL);
        }

    }

    /**
     * Only stores and reports the value and does not recompute the average, so a direct caller
     * leaves ingresoMensualPromedio unchanged until another input changes.
     */
    public void setTotalIngresos(String totalIngresos) {
        String oldValue = this.totalIngresos;
        this.totalIngresos = totalIngresos;
        firePropertyChange("totalIngresos", oldValue, this.totalIngresos);
    }

    /**
     * Changing months worked recomputes the capped total, which in turn recomputes the average and
     * the contribution.
     */
    public void setMesesTrabajadosConEsteEmpleador(String mesesTrabajadosConEsteEmpleador) {
        String oldValue = this.mesesTrabajadosConEsteEmpleador;
        this.mesesTrabajadosConEsteEmpleador = mesesTrabajadosConEsteEmpleador;
        firePropertyChange("mesesTrabajadosConEsteEmpleador", oldValue, this.mesesTrabajadosConEsteEmpleador);
        calcularTotalMesesTrabajados();
    }

    public void setMesesTrabajadosConOtrosEmpleadores(String mesesTrabajadosConOtrosEmpleadores) {
        String oldValue = this.mesesTrabajadosConOtrosEmpleadores;
        this.mesesTrabajadosConOtrosEmpleadores = mesesTrabajadosConOtrosEmpleadores;
        firePropertyChange("mesesTrabajadosConOtrosEmpleadores", oldValue, this.mesesTrabajadosConOtrosEmpleadores);
        calcularTotalMesesTrabajados();
    }

    /**
     * The total is written as the int's decimal text, so zero months become exactly "0", the text
     * that the zero guard in calcularIngresoMensualPromedio compares against.
     */
    private void calcularTotalMesesTrabajados() {

        int totalMeses = sumarMesesBajoReglasDeContribucion(mesesTrabajadosConEsteEmpleador, mesesTrabajadosConOtrosEmpleadores);
        setTotalMesesTrabajados(totalMeses + "");

    }

    /**
     * Unlike setTotalIngresos, this setter recomputes the average itself, so both the calculated
     * path and direct callers move the cascade forward.
     */
    public void setTotalMesesTrabajados(String totalMesesTrabajados) {
        String oldValue = this.totalMesesTrabajados;
        this.totalMesesTrabajados = totalMesesTrabajados;
        firePropertyChange("totalMesesTrabajados", oldValue, this.totalMesesTrabajados);
        calcularIngresoMensualPromedio();
    }

    /**
     * Divides total income by total months worked at scale 2 with HALF_UP: 1800.00 over 6 gives
     * "300.00", and 1000.00 over 3 gives "333.33". When totalMesesTrabajados is exactly "0", the
     * average is set to "0.00" instead, avoiding a division by zero.
     */
    private void calcularIngresoMensualPromedio() {
        if (!CERO_ENTERO.equals(totalMesesTrabajados)) {
            BigDecimal totalIngresos = new BigDecimal(getTotalIngresos());
            BigDecimal totalMesesTrabajados = new BigDecimal(this.totalMesesTrabajados);
            BigDecimal ingresoPromedio = totalIngresos.divide(totalMesesTrabajados, 2, RoundingMode.HALF_UP);
            setIngresoMensualPromedio(ingresoPromedio.toPlainString());
        } else {
            setIngresoMensualPromedio(CERO_DECIMAL);
        }
    }

    /**
     * Each change to the average recomputes the generated contribution, which then recomputes the
     * amount to pay.
     */
    public void setIngresoMensualPromedio(String ingresoMensualPromedio) {
        String oldValue = this.ingresoMensualPromedio;
        this.ingresoMensualPromedio = ingresoMensualPromedio;
        firePropertyChange("ingresoMensualPromedio", oldValue, this.ingresoMensualPromedio);
        calcularTotalContribucionGenerada();
    }

    /**
     * Months of contribution feed only the generated contribution, not the average, and their
     * total is capped at eight.
     */
    public void setNumeroMesesContribucionEsteEmpleador(String numeroMesesContribucionEsteEmpleador) {
        String oldValue = this.numeroMesesContribucionEsteEmpleador;
        this.numeroMesesContribucionEsteEmpleador = numeroMesesContribucionEsteEmpleador;
        firePropertyChange("numeroMesesContribucionEsteEmpleador", oldValue, this.numeroMesesContribucionEsteEmpleador);
        calcularTotalMesesContribucion();
    }

    public void setNumeroMesesContribucionOtrosEmpleadores(String numeroMesesContribucionOtrosEmpleadores) {
        String oldValue = this.numeroMesesContribucionOtrosEmpleadores;
        this.numeroMesesContribucionOtrosEmpleadores = numeroMesesContribucionOtrosEmpleadores;
        firePropertyChange("numeroMesesContribucionOtrosEmpleadores", oldValue, this.numeroMesesContribucionOtrosEmpleadores);
        calcularTotalMesesContribucion();
    }

    /**
     * Capped like months worked: 5 and 4 give 8, not 9.
     */
    private void calcularTotalMesesContribucion() {
        int totalMeses = sumarMesesBajoReglasDeContribucion(numeroMesesContribucionEsteEmpleador, numeroMesesContribucionOtrosEmpleadores);
        setTotalMesesContribucion(totalMeses + "");
    }

    /**
     * Direct callers also trigger the contribution recalculation, so the value must be numeric
     * text that BigDecimal can parse.
     */
    public void setTotalMesesContribucion(String totalMesesContribucion) {
        String oldValue = this.totalMesesContribucion;
        this.totalMesesContribucion = totalMesesContribucion;
        firePropertyChange("totalMesesContribucion", oldValue, this.totalMesesContribucion);
        calcularTotalContribucionGenerada();
    }

    /**
     * Multiplies the monthly average by the months of contribution and by 0.0333, then rounds to
     * two decimals with HALF_UP: 300.00 × 6 × 0.0333 is 59.940000, stored as "59.94". Zero months
     * or a zero average give "0.00".
     */
    private void calcularTotalContribucionGenerada() {

        BigDecimal remuneracionPromedio = new BigDecimal(ingresoMensualPromedio);
        BigDecimal totalMeses = new BigDecimal(totalMesesContribucion);
        BigDecimal contribucionGenerada = remuneracionPromedio.multiply(totalMeses).multiply(TASA_CONTRIBUCION.divide(new BigDecimal("100")));
        contribucionGenerada = contribucionGenerada.setScale(2, RoundingMode.HALF_UP);
        setTotalContribucionGenerada(contribucionGenerada.toPlainString());

    }

    /**
     * Always recomputes the amount to pay against the current total credit, whether reached from
     * the cascade or called directly.
     */
    public void setTotalContribucionGenerada(String totalContribucionGenerada) {
        String oldValue = this.totalContribucionGenerada;
        this.totalContribucionGenerada = totalContribucionGenerada;
        firePropertyChange("totalContribucionGenerada", oldValue, this.totalContribucionGenerada);
        calcularTotalContribucionAPagar();
    }

    /**
     * Parses both texts with Integer.parseInt, adds them and caps the sum at
     * MAXIMO_MESES_CONTRIBUCION: 3 and 2 give 5, while 6 and 4 give 8. Non-integer text throws
     * NumberFormatException.
     */
    private int sumarMesesBajoReglasDeContribucion(String numMesesEsteEmpleador,
            String numMesesOtrosEmpleadores) {
        int mesesEsteEmpleador = Integer.parseInt(numMesesEsteEmpleador);
        int mesesOtrosEmpleadores = Integer.parseInt(numMesesOtrosEmpleadores);
        int totalMeses = mesesEsteEmpleador + mesesOtrosEmpleadores;
        if (totalMeses >= MAXIMO_MESES_CONTRIBUCION) {
            totalMeses = MAXIMO_MESES_CONTRIBUCION;
        }
        return totalMeses;
    }

    /**
     * A credit change recomputes the total credit and, from it, the amount to pay.
     */
    public void setCreditoTributarioEsteEmpleador(String creditoTributarioEsteEmpleador) {
        String oldValue = this.creditoTributarioEsteEmpleador;
        this.creditoTributarioEsteEmpleador = creditoTributarioEsteEmpleador;
        firePropertyChange("creditoTributarioEsteEmpleador", oldValue, this.creditoTributarioEsteEmpleador);
        calcularTotalCreditoTributarioPorDonacion();
    }

    public void setCreditoTributarioOtrosEmpleadores(String creditoTributarioOtrosEmpleadores) {
        String oldValue = this.creditoTributarioOtrosEmpleadores;
        this.creditoTributarioOtrosEmpleadores = creditoTributarioOtrosEmpleadores;
        firePropertyChange("creditoTributarioOtrosEmpleadores", oldValue, this.creditoTributarioOtrosEmpleadores);
        calcularTotalCreditoTributarioPorDonacion();

    }

    /**
     * Sums the two credits with no floor and no rounding: 25.50 plus 10.00 gives "35.50".
     * creditoTributarioNoUtilizado is not part of this total.
     */
    private void calcularTotalCreditoTributarioPorDonacion() {
        BigDecimal creditoTributarioEsteEmp = new BigDecimal(creditoTributarioEsteEmpleador);
        BigDecimal creditoTributarioOtrosEmp = new BigDecimal(creditoTributarioOtrosEmpleadores);
        BigDecimal totalCreditoTributario = creditoTributarioEsteEmp.add(creditoTributarioOtrosEmp);
        setTotalCreditoTributario(totalCreditoTributario.toPlainString());
    }

    /**
     * Only stores and reports the value; the unused credit enters no calculation in this class.
     */
    public void setCreditoTributarioNoUtilizado(String creditoTributarioNoUtilizado) {
        String oldValue = this.creditoTributarioNoUtilizado;
        this.creditoTributarioNoUtilizado = creditoTributarioNoUtilizado;
        firePropertyChange("creditoTributarioNoUtilizado", oldValue, this.creditoTributarioNoUtilizado);
    }

    /**
     * Recomputes the amount to pay from the new total credit and the current generated
     * contribution.
     */
    public void setTotalCreditoTributario(String totalCreditoTributario) {
        String oldValue = this.totalCreditoTributario;
        this.totalCreditoTributario = totalCreditoTributario;
        firePropertyChange("totalCreditoTributario", oldValue, this.totalCreditoTributario);
        calcularTotalContribucionAPagar();
    }

    /**
     * Subtracts total credit from the generated contribution: 59.94 − 35.50 gives "24.44". When
     * the credit equals or exceeds the contribution, the amount stored is "0.00" rather than a
     * negative value.
     */
    private void calcularTotalContribucionAPagar() {
        BigDecimal totalContribucion = new BigDecimal(totalContribucionGenerada);
        BigDecimal totalCreditoTributarioDonacion = new BigDecimal(totalCreditoTributario);
        BigDecimal contribucionAPagar = totalContribucion.subtract(totalCreditoTributarioDonacion);
        if (contribucionAPagar.compareTo(BigDecimal.ZERO) > 0) {
            setContribucionAPagar(contribucionAPagar.toPlainString());
        } else {
            setContribucionAPagar(CERO_DECIMAL);
        }
    }

    /**
     * End of the cascade; no other field in this class depends on this value.
     */
    public void setContribucionAPagar(String contribucionAPagar) {
        String oldValue = this.contribucionAPagar;
        this.contribucionAPagar = contribucionAPagar;
        firePropertyChange("contribucionAPagar", oldValue, this.contribucionAPagar);
    }

    public String getIngresosConEsteEmpleador() {
        return ingresosConEsteEmpleador;
    }

    public String getIngresosConOtrosEmpleadores() {
        return ingresosConOtrosEmpleadores;
    }

    public String getExoneraciones() {
        return exoneraciones;
    }

    public String getTotalIngresos() {
        return totalIngresos;
    }

    public String getMesesTrabajadosConEsteEmpleador() {
        return mesesTrabajadosConEsteEmpleador;
    }

    public String getMesesTrabajadosConOtrosEmpleadores() {
        return mesesTrabajadosConOtrosEmpleadores;
    }

    public String getTotalMesesTrabajados() {
        return totalMesesTrabajados;
    }

    public String getIngresoMensualPromedio() {
        return ingresoMensualPromedio;
    }

    public String getNumeroMesesContribucionEsteEmpleador() {
        return numeroMesesContribucionEsteEmpleador;
    }

    public String getNumeroMesesContribucionOtrosEmpleadores() {
        return numeroMesesContribucionOtrosEmpleadores;
    }

    public String getTotalMesesContribucion() {
        return totalMesesContribucion;
    }

    public String getTotalContribucionGenerada() {
        return totalContribucionGenerada;
    }

    public String getCreditoTributarioEsteEmpleador() {
        return creditoTributarioEsteEmpleador;
    }

    public String getCreditoTributarioOtrosEmpleadores() {
        return creditoTributarioOtrosEmpleadores;
    }

    public String getCreditoTributarioNoUtilizado() {
        return creditoTributarioNoUtilizado;
    }

    public String getTotalCreditoTributario() {
        return totalCreditoTributario;
    }

    public String getContribucionAPagar() {
        return contribucionAPagar;
    }

    public String getContribucionAsumidaEsteEmpleador() {
        return contribucionAsumidaEsteEmpleador;
    }

    /**
     * Assumed and retained contributions are stored without recalculation and affect only
     * esContribucionEnCero and the format checks.
     */
    public void setContribucionAsumidaEsteEmpleador(String contribucionAsumidaEsteEmpleador) {
        String oldValue = this.contribucionAsumidaEsteEmpleador;
        this.contribucionAsumidaEsteEmpleador = contribucionAsumidaEsteEmpleador;
        firePropertyChange("contribucionAsumidaEsteEmpleador", oldValue, this.contribucionAsumidaEsteEmpleador);
    }

    public String getContibucionRetenidaEsteEmpleador() {
        return contibucionRetenidaEsteEmpleador;
    }

    public void setContibucionRetenidaEsteEmpleador(String contibucionRetenidaEsteEmpleador) {
        String oldValue = this.contibucionRetenidaEsteEmpleador;
        this.contibucionRetenidaEsteEmpleador = contibucionRetenidaEsteEmpleador;
        firePropertyChange("contibucionRetenidaEsteEmpleador", oldValue, this.contibucionRetenidaEsteEmpleador);

    }

    public String getContribucionAsumidaPorOtrosEmpleadores() {
        return contribucionAsumidaPorOtrosEmpleadores;
    }

    public void setContribucionAsumidaPorOtrosEmpleadores(String contribucionAsumidaPorOtrosEmpleadores) {
        String oldValue = this.contribucionAsumidaPorOtrosEmpleadores;
        this.contribucionAsumidaPorOtrosEmpleadores = contribucionAsumidaPorOtrosEmpleadores;
        firePropertyChange("contribucionAsumidaPorOtrosEmpleadores", oldValue, this.contribucionAsumidaPorOtrosEmpleadores);
    }

    public String getContribcucionRetenidaPorOtrosEmpleadores() {
        return contribcucionRetenidaPorOtrosEmpleadores;
    }

    public void setContribcucionRetenidaPorOtrosEmpleadores(String contribcucionRetenidaPorOtrosEmpleadores) {
        String oldValue = this.contribcucionRetenidaPorOtrosEmpleadores;
        this.contribcucionRetenidaPorOtrosEmpleadores = contribcucionRetenidaPorOtrosEmpleadores;
        firePropertyChange("contribcucionRetenidaPorOtrosEmpleadores", oldValue, this.contribcucionRetenidaPorOtrosEmpleadores);

    }

    public int getAnio() {
        return anio;
    }

    /**
     * Unlike the other setters, this does not call firePropertyChange. validarDatos reads the year
     * at call time, so the chains receive the value set before that call.
     */
    public void setAnio(int anio) {
        this.anio = anio;
    }

}
