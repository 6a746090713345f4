package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.ErrorInfo;

/**
 * This class contains the syntax and semantic errors as constants.
 */
public class CompilerErrors {

    /**
     * Codes in the 100 range are lexical errors. Every constant here pairs a numeric code with the
     * text of SymMessages.message(n), read once when this class is initialised. A failure inside
     * SymMessages.message therefore prevents the whole class from loading.
     */
    public static final ErrorInfo illegalCharacter =
        new ErrorInfo(100, SymMessages.message(86), "");

    public static final ErrorInfo invalidEscapeChar =
        new ErrorInfo(101, SymMessages.message(120), "");

    public static final ErrorInfo malformedFloating =
        new ErrorInfo(102, SymMessages.message(132), "");

    public static final ErrorInfo malformedInteger =
        new ErrorInfo(103, SymMessages.message(134), "");

    public static final ErrorInfo integerTooLarge =
        new ErrorInfo(104, SymMessages.message(112), "");

    public static final ErrorInfo unclosedComment =
        new ErrorInfo(105, SymMessages.message(218), "");

    public static final ErrorInfo unclosedCharLiteral =
        new ErrorInfo(106, SymMessages.message(217), "");

    public static final ErrorInfo illegalEscapeCharacter =
        new ErrorInfo(107, SymMessages.message(87), "");

    public static final ErrorInfo numericOverflow =
        new ErrorInfo(108, SymMessages.message(178), "");

    public static final ErrorInfo numericUnderflow =
        new ErrorInfo(109, SymMessages.message(179), "");

    public static final ErrorInfo emptyCharLiteral =
        new ErrorInfo(110, SymMessages.message(72), "");

    public static final ErrorInfo unsupportedEncoding =
        new ErrorInfo(111, SymMessages.message(225), "");

    public static final ErrorInfo malformedInput =
        new ErrorInfo(112, SymMessages.message(133), "");

    /// ---------------------------------------------------------
    /// Syntactic errors
    /// ---------------------------------------------------------


    /**
     * Some token which was supposed to be processed in a particular way
     * could not be processed. This error is used when there was no other
     * error to distinguish the failure.
     */
    public static final ErrorInfo differentSymbolExpected =
        new ErrorInfo(200, SymMessages.message(60), "");


    /**
     * The syntax matcher was expecting a parenthesis or a bracket and it did not
     * find one.
     */
    public static final ErrorInfo parenOrBrackExpected =
        new ErrorInfo(201, SymMessages.message(189), "");

    /**
     * Syntactic errors use the 200 range, which continues up to 223 under the name resolution
     * heading.
     */
    public static final ErrorInfo classOrInterfaceExpected =
        new ErrorInfo(202, SymMessages.message(43), "");

    public static final ErrorInfo illegalStartOfType =
        new ErrorInfo(203, SymMessages.message(95), "");

    public static final ErrorInfo illegalStartOfExpr =
        new ErrorInfo(204, SymMessages.message(94), "");

    public static final ErrorInfo malformedDecl =
        new ErrorInfo(205, SymMessages.message(130), "");

    /**
     * The syntax of an expression is not supported by the language.
     */
    public static final ErrorInfo malformedExpr =
        new ErrorInfo(206, SymMessages.message(131), "");

    public static final ErrorInfo notExprStat =
        new ErrorInfo(207, SymMessages.message(167), "");

    public static final ErrorInfo repeatedModifier =
        new ErrorInfo(208, SymMessages.message(209), "");

    public static final ErrorInfo tryWithoutCatch =
        new ErrorInfo(209, SymMessages.message(216), "");

    public static final ErrorInfo elseWithoutIf =
        new ErrorInfo(210, SymMessages.message(71), "");

    public static final ErrorInfo finallyWithoutTry =
        new ErrorInfo(211, SymMessages.message(80), "");

    public static final ErrorInfo catchWithoutTry =
        new ErrorInfo(212, SymMessages.message(39), "");

    public static final ErrorInfo orphanedSymbol =
        new ErrorInfo(213, SymMessages.message(183), "");

    public static final ErrorInfo missingInitializer =
        new ErrorInfo(214, SymMessages.message(140), "");

    public static final ErrorInfo returnTypeRequired =
        new ErrorInfo(215, SymMessages.message(212), "");

    public static final ErrorInfo illegalModifierCombination =
        new ErrorInfo(216, SymMessages.message(91), "");

    /**
     * A modifier was not allowed in the particular context where it was used.
     */
    public static final ErrorInfo modifierNotAllowed =
        new ErrorInfo(217, SymMessages.message(145), "");

    public static final ErrorInfo blockRequired =
        new ErrorInfo(218, SymMessages.message(23), "");

    public static final ErrorInfo privateProtectedWarning =
        new ErrorInfo(219, SymMessages.message(191), "");


    /// ---------------------------------------------------------
    /// Name Resolution errors
    /// ---------------------------------------------------------


    /**
     * A value of a basic (primitive) type cannot be dereferenced.
     */
    public static final ErrorInfo basicNoDeref =
        new ErrorInfo(220, SymMessages.message(22), "");


    /**
     * It is illegal to access something through a "super" reference
     * because it is not at the right level of inheritance.
     */
    public static final ErrorInfo illegalQualSuper =
        new ErrorInfo(221, SymMessages.message(93), "");


    /**
     * The 220 to 223 codes sit under the name resolution heading, but they continue the 200-range
     * numbering.
     */
    public static final ErrorInfo statRequired =
        new ErrorInfo(222, SymMessages.message(214), "");


    /**
     * A type was expected but it was not given. This occurs often when
     * an expression is given where it shouldn't be; e.g., in the cast
     * <code>(1 + 5) someObj</code>
     */
    public static final ErrorInfo invalidTypeExpression =
        new ErrorInfo(223, SymMessages.message(123), "");


    /**
     * We were trying to find a symbol in a given class and it was not
     * found.
     */
    public static final ErrorInfo notFound =
        new ErrorInfo(300, SymMessages.message(168), "");


    /**
     * Name resolution errors proper start at 300. The message index passed to SymMessages is
     * unrelated to the code, so the two numbers must not be confused when adding an entry.
     */
    public static final ErrorInfo constructorNotFound =
        new ErrorInfo(301, SymMessages.message(50), "");


    /**
     * A class could not be accessed.
     */
    public static final ErrorInfo cannotAccessClass =
        new ErrorInfo(302, SymMessages.message(25), "");


    /**
     * It was not possible to associate "this" with a surrounding object.
     * In other words, we tried to access the "this" pointer for an
     * enclosing class, but it is not in the immediate parent tree of this
     * object.
     */
    public static final ErrorInfo undefThis =
        new ErrorInfo(303, SymMessages.message(220), "");


    /**
     * The name being referenced was ambiguous, i.e.,
     * there can be more than one definition of it depending on the context.
     */
    public static final ErrorInfo ambiguousRef =
        new ErrorInfo(304, SymMessages.message(10), "");


    public static final ErrorInfo ambiguousClassRef =
        new ErrorInfo(305, SymMessages.message(8), "");


    public static final ErrorInfo accessError =
        new ErrorInfo(306, SymMessages.message(5), "");


    public static final ErrorInfo notPublic =
        new ErrorInfo(307, SymMessages.message(174), "");


    public static final ErrorInfo dynamicRef =
        new ErrorInfo(308, SymMessages.message(70), "");


    public static final ErrorInfo accessBeforeSuper =
        new ErrorInfo(309, SymMessages.message(4), "");


    public static final ErrorInfo referenceBeforeSuper =
        new ErrorInfo(310, SymMessages.message(207), "");


    public static final ErrorInfo accessErrorContaining =
        new ErrorInfo(311, SymMessages.message(6), "");


    public static final ErrorInfo staticRef =
        new ErrorInfo(312, SymMessages.message(215), "");


    public static final ErrorInfo notFoundFatal =
        new ErrorInfo(313, SymMessages.message(169), "");


    public static final ErrorInfo cannotAccessGivenClass =
        new ErrorInfo(314, SymMessages.message(26), "");


    public static final ErrorInfo invalidClassName =
        new ErrorInfo(315, SymMessages.message(119), "");


    public static final ErrorInfo hidingInheritance =
        new ErrorInfo(316, SymMessages.message(83), "");


    public static final ErrorInfo invalidNameForClass =
        new ErrorInfo(317, SymMessages.message(121), "");


    public static final ErrorInfo hidingTypeInheritance =
        new ErrorInfo(318, SymMessages.message(84), "");


    /**
     * There are multiple ways to resolve an identifier, and so it is ambiguous.
     */
    public static final ErrorInfo ambiguousName =
        new ErrorInfo(319, SymMessages.message(9), "");

    public static final ErrorInfo protectedConstr =
        new ErrorInfo(320, SymMessages.message(192), "");

    /// ---------------------------------------------------------
    /// Semantic analysis errors
    /// ---------------------------------------------------------

    public static final ErrorInfo finalCannotBeAssigned =
        new ErrorInfo(350, SymMessages.message(77), "");

    /**
     * Semantic analysis errors use codes 350 to 374.
     */
    public static final ErrorInfo finalCannotBeInherited =
        new ErrorInfo(351, SymMessages.message(78), "");

    public static final ErrorInfo accessAbstract =
        new ErrorInfo(352, SymMessages.message(3), "");

    public static final ErrorInfo abstractInstantiation =
        new ErrorInfo(353, SymMessages.message(1), "");

    public static final ErrorInfo incompatibleTypes =
        new ErrorInfo(354, SymMessages.message(103), "");

    public static final ErrorInfo lossOfPrecision =
        new ErrorInfo(355, SymMessages.message(129), "");

    public static final ErrorInfo incompatibleReturnType =
        new ErrorInfo(356, SymMessages.message(101), "");

    public static final ErrorInfo incompatibleThrowsList =
        new ErrorInfo(357, SymMessages.message(102), "");

    public static final ErrorInfo voidNotAllowed =
        new ErrorInfo(358, SymMessages.message(229), "");

    public static final ErrorInfo objectRequired =
        new ErrorInfo(359, SymMessages.message(180), "");

    public static final ErrorInfo unreportedException =
        new ErrorInfo(360, SymMessages.message(224), "");

    public static final ErrorInfo differentKindRequired =
        new ErrorInfo(361, SymMessages.message(57), "");

    public static final ErrorInfo cyclicInheritance =
        new ErrorInfo(362, SymMessages.message(55), "");

    public static final ErrorInfo nullDeref =
        new ErrorInfo(363, SymMessages.message(176), "");

    public static final ErrorInfo cannotCast =
        new ErrorInfo(364, SymMessages.message(29), "");

    public static final ErrorInfo cannotCompare =
        new ErrorInfo(365, SymMessages.message(31), "");

    public static final ErrorInfo cyclicConstructors =
        new ErrorInfo(366, SymMessages.message(54), "");

    public static final ErrorInfo arrayRequired =
        new ErrorInfo(367, SymMessages.message(14), "");


    /**
     * The *Warning constants in this range share the error numbering. Whether one counts as a
     * warning is decided by the code that reports it, not here.
     */
    public static final ErrorInfo isDeprecatedWarning =
        new ErrorInfo(368, SymMessages.message(124), "");

    public static final ErrorInfo hasDeprecatedWarning =
        new ErrorInfo(369, SymMessages.message(82), "");

    public static final ErrorInfo useDeprecationWarning =
        new ErrorInfo(370, SymMessages.message(226), "");

    public static final ErrorInfo overridesDeprecatedWarning =
        new ErrorInfo(371, SymMessages.message(185), "");

    public static final ErrorInfo illegalInitializer =
        new ErrorInfo(372, SymMessages.message(89), "");

    public static final ErrorInfo nullIllegal =
        new ErrorInfo(373, SymMessages.message(177), "");

    public static final ErrorInfo illegalLeftHandSideType =
        new ErrorInfo(374, SymMessages.message(90), "");


    /**
     *  A reference was made to an undefined label.
     */
    public static final ErrorInfo undefLabel =
      new ErrorInfo(400, SymMessages.message(219), "");


    /**
     *  illegal break statement (not in loop nor in switch)
     */
    public static final ErrorInfo breakOutside =
      new ErrorInfo(401, SymMessages.message(24), "");


    /**
     *  illegal continue statement (not in loop)
     */
    public static final ErrorInfo continueOutside =
      new ErrorInfo(402, SymMessages.message(52), "");


    /**
     *  illegal continue statement (not a loop label)
     */
    public static final ErrorInfo notLoopLabel =
      new ErrorInfo(403, SymMessages.message(173), "");


    /**
     * Control-flow statement errors use the 400 range, from 400 upward.
     */
    public static final ErrorInfo returnFromVoid =
      new ErrorInfo(404, SymMessages.message(211), "");

    public static final ErrorInfo missingReturnValue =
      new ErrorInfo(405, SymMessages.message(143), "");

    public static final ErrorInfo returnFromStatic =
      new ErrorInfo(406, SymMessages.message(210), "");


    public static final ErrorInfo duplicateCase =
      new ErrorInfo(407, SymMessages.message(64), "");


    public static final ErrorInfo duplicateDefault =
      new ErrorInfo(408, SymMessages.message(68), "");


    public static final ErrorInfo constantRequired =
      new ErrorInfo(409, SymMessages.message(49), "");


    public static final ErrorInfo duplicateLabel =
      new ErrorInfo(410, SymMessages.message(69), "");


    public static final ErrorInfo controlTransferOutOfMethod =
      new ErrorInfo(411, SymMessages.message(53), "");


    /**
     * A label is placed where it cannot be related to a statement.
     */
    public static final ErrorInfo misplacedLabel =
      new ErrorInfo(412, SymMessages.message(137), "");

    /// ---------------------------------------------------------
    /// Structural errors
    /// ---------------------------------------------------------


    /**
     * A name was defined more than once in the same scope.
     */
    public static final ErrorInfo duplicateDef =
        new ErrorInfo(450, SymMessages.message(67), "");


    /**
     * A class name was declared twice in a scope.
     */
    public static final ErrorInfo duplicateClass =
        new ErrorInfo(451, SymMessages.message(65), "");


    /**
     * An interface is not allowed in this place.
     */
    public static final ErrorInfo noInterfaceAllowed =
        new ErrorInfo(452, SymMessages.message(160), "");


    /**
     * An interface was expected, but something else was found.
     */
    public static final ErrorInfo notInterface =
        new ErrorInfo(453, SymMessages.message(172), "");


    /**
     * A class contained abstract methods but it was not marked abstract.
     */
    public static final ErrorInfo shouldBeAbstract =
        new ErrorInfo(454, SymMessages.message(213), "");


    /**
     * Structural errors use codes 450 to 487.
     */
    public static final ErrorInfo cannotBeOverridden =
        new ErrorInfo(455, SymMessages.message(27), "");


    public static final ErrorInfo cannotOverride =
        new ErrorInfo(456, SymMessages.message(37), "");


    /**
     * A method cannot implement the corresponding method of an interface.
     */
    public static final ErrorInfo cannotImplement =
        new ErrorInfo(457, SymMessages.message(35), "");


    public static final ErrorInfo weakerAccessOverride =
        new ErrorInfo(458, SymMessages.message(231), "");


    public static final ErrorInfo weakerAccessImplement =
        new ErrorInfo(459, SymMessages.message(230), "");


    public static final ErrorInfo differentReturnOverride =
        new ErrorInfo(460, SymMessages.message(59), "");


    public static final ErrorInfo differentReturnImplement =
        new ErrorInfo(461, SymMessages.message(58), "");


    public static final ErrorInfo moreThrowsOverride =
        new ErrorInfo(462, SymMessages.message(147), "");


    public static final ErrorInfo moreThrowsImplement =
        new ErrorInfo(463, SymMessages.message(146), "");


    public static final ErrorInfo missingBody =
        new ErrorInfo(464, SymMessages.message(138), "");


    public static final ErrorInfo cannotHaveBody =
        new ErrorInfo(465, SymMessages.message(34), "");


    public static final ErrorInfo missingReturn =
        new ErrorInfo(466, SymMessages.message(142), "");


    /**
     * A given file imported two objects with the same name (i.e., could
     * be a class name).
     */
    public static final ErrorInfo doubleImport =
        new ErrorInfo(467, SymMessages.message(63), "");


    /**
     * A name given where a package should be specified does not denote a package.
     */
    public static final ErrorInfo notAPackage =
        new ErrorInfo(468, SymMessages.message(165), "");


    public static final ErrorInfo alreadyDefined =
        new ErrorInfo(469, SymMessages.message(7), "");


    public static final ErrorInfo finalNeedsInitilializer =
        new ErrorInfo(470, SymMessages.message(79), "");


    public static final ErrorInfo clashWithImport =
        new ErrorInfo(471, SymMessages.message(40), "");


    public static final ErrorInfo repeatedInheritance =
        new ErrorInfo(472, SymMessages.message(208), "");


    /**
     * A package could not be imported.
     */
    public static final ErrorInfo cannotImportPackage =
        new ErrorInfo(473, SymMessages.message(36), "");


    public static final ErrorInfo innerNameClash =
        new ErrorInfo(474, SymMessages.message(111), "");


    public static final ErrorInfo publicWrongFile =
        new ErrorInfo(475, SymMessages.message(193), "");


    public static final ErrorInfo innerCannotHaveStatics =
        new ErrorInfo(476, SymMessages.message(110), "");


    public static final ErrorInfo interfaceWithArguments =
        new ErrorInfo(477, SymMessages.message(115), "");


    public static final ErrorInfo enclosingNotInScope =
        new ErrorInfo(478, SymMessages.message(75), "");


    public static final ErrorInfo illegalQualNotInner =
        new ErrorInfo(479, SymMessages.message(92), "");


    public static final ErrorInfo needsToBeFinal =
        new ErrorInfo(480, SymMessages.message(157), "");


    public static final ErrorInfo packageClassConflict =
        new ErrorInfo(481, SymMessages.message(186), "");


    public static final ErrorInfo duplicateClassDefined =
        new ErrorInfo(482, SymMessages.message(66), "");


    public static final ErrorInfo notEnclosingClass =
        new ErrorInfo(483, SymMessages.message(166), "");


    public static final ErrorInfo innerCannotHaveInterfaces =
        new ErrorInfo(484, SymMessages.message(109), "");


    public static final ErrorInfo cannotBeStatic =
        new ErrorInfo(485, SymMessages.message(28), "");

    /**
     * The numbering in this group is consecutive. A new structural entry would take 488 to avoid
     * reusing a code.
     */
    public static final ErrorInfo noThis0Allowed =
        new ErrorInfo(486, SymMessages.message(163), "");

    public static final ErrorInfo incompatibleIntf =
        new ErrorInfo(487, SymMessages.message(100), "");



    /// ---------------------------------------------------------
    /// Constant folding errors.
    /// ---------------------------------------------------------


    public static final ErrorInfo constFoldError =
        new ErrorInfo(500, SymMessages.message(48), "");


    /// -------------------------------------------------------
    /// Flow analysis errors
    /// -------------------------------------------------------


    /**
     * A statement was reached that could never be executed.
     */
    public static final ErrorInfo unreachableStatement =
        new ErrorInfo(550, SymMessages.message(222), "");


    /**
     * A catch statement could never be executed.
     */
    public static final ErrorInfo unreachableCatch =
        new ErrorInfo(551, SymMessages.message(221), "");


    /**
     * An illegal forward reference was made to a variable.
     */
    public static final ErrorInfo illegalForwardRef =
        new ErrorInfo(552, SymMessages.message(88), "");


    /**
     * A variable was used before it was initialized.
     */
    public static final ErrorInfo notInitialized =
        new ErrorInfo(553, SymMessages.message(171), "");


    /**
     * A variable might already have been initialized.
     */
    public static final ErrorInfo possiblyInitialized =
        new ErrorInfo(554, SymMessages.message(190), "");


    /**
     * Flow analysis errors use codes 550 to 556.
     */
    public static final ErrorInfo nonFinalFree =
        new ErrorInfo(555, SymMessages.message(164), "");


    /**
     * A catch block could never execute because there was no corresponding
     * throw found in the code.
     */
    public static final ErrorInfo neverThrown =
        new ErrorInfo(556, SymMessages.message(158), "");


    /// -------------------------------------------------------
    /// Compiler other I/O errors
    /// -------------------------------------------------------


    public static final ErrorInfo cannotReadSource =
        new ErrorInfo(700, SymMessages.message(38), "");


    /**
     * I/O errors use the 700 range, and initialisation failures use 750.
     */
    public static final ErrorInfo writeError =
        new ErrorInfo(701, SymMessages.message(232), "");


    public static final ErrorInfo importError =
        new ErrorInfo(702, SymMessages.message(96), "");


    /**
     * It was not possible to read from the input files because of a
     * system file error.
     */
    public static final ErrorInfo directoryReadError =
        new ErrorInfo(703, SymMessages.message(62), "");


    /**
     * It was not possible to access the input files because of a
     * system file error.
     */
    public static final ErrorInfo directoryAccessError =
        new ErrorInfo(704, SymMessages.message(61), "");


    /**
     * The compiler could not find a directory it needed to operate.
     */
    public static final ErrorInfo missingDirectory =
        new ErrorInfo(705, SymMessages.message(139), "");


    /**
     * Initialisation errors are numbered 750, apart from the 700-range I/O errors.
     */
    public static final ErrorInfo initializationError =
        new ErrorInfo(750, SymMessages.message(108), "");


    /// -------------------------------------------------------
    /// Debugger expression compilation errors
    /// -------------------------------------------------------

    /**
     * The expression requested could not be evaluated because the line
     * given was not valid for evaluation.
     */
    public static final ErrorInfo notvalidLineForExpr =
        new ErrorInfo(800, SymMessages.message(175), "");


    /**
     * The expression given could not be evaluated.
     */
    public static final ErrorInfo cannotEvaluate =
        new ErrorInfo(801, SymMessages.message(33), "");

    /**
     * Debugger expression evaluation errors use the 800 range.
     */
    public static final ErrorInfo noRemoteCalls =
        new ErrorInfo(802, SymMessages.message(161), "");

    public static final ErrorInfo illegalAnonymousClass =
        new ErrorInfo(803, SymMessages.message(13), "");

    public static final ErrorInfo cannotInstantiateInnerClass =
        new ErrorInfo(804, SymMessages.message(32), "");

    /// -------------------------------------------------------
    /// Environment and package warnings
    /// -------------------------------------------------------


    public static final ErrorInfo outOfMemory =
        new ErrorInfo(900, SymMessages.message(184), "");


    /**
     * Environment and package diagnostics use the 900 range. Several of them are warnings rather
     * than errors, as their names show.
     */
    public static final ErrorInfo wrongPackage =
        new ErrorInfo(901, SymMessages.message(234), "");


    public static final ErrorInfo wrongPackageCase =
        new ErrorInfo(902, SymMessages.message(235), "");


    public static final ErrorInfo badPackageFileWarning =
        new ErrorInfo(903, SymMessages.message(19), "");


    public static final ErrorInfo assumingStableWarning =
        new ErrorInfo(904, SymMessages.message(16), "");


    public static final ErrorInfo missingSourceWarning =
        new ErrorInfo(905, SymMessages.message(144), "");


    public static final ErrorInfo markingUnstableWarning =
        new ErrorInfo(906, SymMessages.message(135), "");

    public static final ErrorInfo emptyPackageWarning =
        new ErrorInfo(907, SymMessages.message(73), "");

    public static final ErrorInfo badSourcePathWarning =
        new ErrorInfo(908, SymMessages.message(21), "");

    public static final ErrorInfo emptySourceWarning =
        new ErrorInfo(909, SymMessages.message(74), "");

    public static final ErrorInfo cannotCheckClassWarning =
        new ErrorInfo(910, SymMessages.message(30), "");

    public static final ErrorInfo invalidOutputDirectory =
        new ErrorInfo(911, SymMessages.message(122), "");

    public static final ErrorInfo missingOutputDirectory =
        new ErrorInfo(912, SymMessages.message(141), "");

    public static final ErrorInfo classfileNoSourceWarning =
        new ErrorInfo(913, SymMessages.message(47), "");

    public static final ErrorInfo readOnlyOutputDirectory =
        new ErrorInfo(914, SymMessages.message(194), "");

    /// -------------------------------------------------------
    /// Message fragments used in substitutions
    /// -------------------------------------------------------


    public static final ErrorInfo inLocation =
        new ErrorInfo(2000, SymMessages.message(99), "");


    /**
     * Codes from 2000 are not reported on their own. Their text is a fragment meant to be passed
     * as an argument to substitute inside another message.
     */
    public static final ErrorInfo packageString =
        new ErrorInfo(2001, SymMessages.message(187), "");


    public static final ErrorInfo classString =
        new ErrorInfo(2002, SymMessages.message(45), "");


    public static final ErrorInfo variableString =
        new ErrorInfo(2003, SymMessages.message(228), "");


    public static final ErrorInfo valueString =
        new ErrorInfo(2004, SymMessages.message(227), "");


    public static final ErrorInfo methodString =
        new ErrorInfo(2005, SymMessages.message(136), "");


    public static final ErrorInfo constructorString =
        new ErrorInfo(2006, SymMessages.message(51), "");


    public static final ErrorInfo identifierString =
        new ErrorInfo(2007, SymMessages.message(85), "");


    public static final ErrorInfo orString =
        new ErrorInfo(2008, SymMessages.message(182), "");


    public static final ErrorInfo interfaceMethodsString =
        new ErrorInfo(2009, SymMessages.message(113), "");


    public static final ErrorInfo abstractMethodsString =
        new ErrorInfo(2010, SymMessages.message(2), "");


    public static final ErrorInfo nativeMethodsString =
        new ErrorInfo(2011, SymMessages.message(155), "");


    public static final ErrorInfo interfaceString =
        new ErrorInfo(2012, SymMessages.message(114), "");


    public static final ErrorInfo anonymousClassString =
        new ErrorInfo(2013, SymMessages.message(12), "");


    public static final ErrorInfo localClassString =
        new ErrorInfo(2014, SymMessages.message(126), "");


    public static final ErrorInfo ofString =
        new ErrorInfo(2015, SymMessages.message(181), "");


    /// -------------------------------------------------------
    /// Dependency info.
    /// -------------------------------------------------------


    public static final ErrorInfo noSourceFound =
        new ErrorInfo(2100, SymMessages.message(162), "");

    /**
     * Dependency messages use 2100 and up. The reason* entries, 2104 to 2115, describe why a class
     * is being rebuilt.
     */
    public static final ErrorInfo noExpectedClass =
        new ErrorInfo(2101, SymMessages.message(159), "");

    public static final ErrorInfo importProblem =
        new ErrorInfo(2102, SymMessages.message(97), "");

    public static final ErrorInfo depFileForPackage =
        new ErrorInfo(2103, SymMessages.message(56), "");


    public static final ErrorInfo reasonRebuild =
        new ErrorInfo(2104, SymMessages.message(203), "");


    public static final ErrorInfo reasonFirstBuild =
        new ErrorInfo(2105, SymMessages.message(198), "");


    public static final ErrorInfo reasonNoClass =
        new ErrorInfo(2106, SymMessages.message(202), "");


    public static final ErrorInfo reasonSourceNameChange =
        new ErrorInfo(2107, SymMessages.message(205), "");


    public static final ErrorInfo reasonSourceDateChange =
        new ErrorInfo(2108, SymMessages.message(204), "");


    public static final ErrorInfo reasonClassDateChange =
        new ErrorInfo(2109, SymMessages.message(196), "");


    public static final ErrorInfo reasonSuperChange =
        new ErrorInfo(2110, SymMessages.message(206), "");


    public static final ErrorInfo reasonInterfaceChange =
        new ErrorInfo(2111, SymMessages.message(201), "");


    public static final ErrorInfo reasonImportChange =
        new ErrorInfo(2112, SymMessages.message(200), "");

    public static final ErrorInfo reasonAborted =
        new ErrorInfo(2113, SymMessages.message(195), "");

    public static final ErrorInfo reasonClassDateChangeNoSource =
        new ErrorInfo(2114, SymMessages.message(197), "");

    public static final ErrorInfo reasonFirstBuildNoSource =
        new ErrorInfo(2115, SymMessages.message(199), "");


    /**
     * Codes 2200 to 2202 concern stable packages and recompilation decisions.
     */
    public static final ErrorInfo notFoundInStablePackage =
        new ErrorInfo(2200, SymMessages.message(170), "");


    public static final ErrorInfo needToRecompile =
        new ErrorInfo(2201, SymMessages.message(156), "");


    public static final ErrorInfo classOrSourceNotFound =
        new ErrorInfo(2202, SymMessages.message(44), "");


    /**
     * Internal compiler failures use the 2300 range.
     */
    public static final ErrorInfo internalAssertionFailure =
        new ErrorInfo(2300, SymMessages.message(117), "");

    public static final ErrorInfo internalCompilerError =
        new ErrorInfo(2301, SymMessages.message(118), "");


    public static final ErrorInfo msgCompiling =
        new ErrorInfo(2400, SymMessages.message(149), "");


    /**
     * Progress and summary messages use codes from 2400.
     */
    public static final ErrorInfo msgErrorNumber =
        new ErrorInfo(2401, SymMessages.message(151), "");


    public static final ErrorInfo msgWarningNumber =
        new ErrorInfo(2402, SymMessages.message(154), "");


    public static final ErrorInfo msgParsing =
        new ErrorInfo(2403, SymMessages.message(152), "");


    public static final ErrorInfo msgEncoding =
        new ErrorInfo(2404, SymMessages.message(150), "");


    public static final ErrorInfo msgTotal =
        new ErrorInfo(2405, SymMessages.message(153), "");


    /**
     * This code jumps from 2405 to 2414, so the 2400 range is not contiguous.
     */
    public static final ErrorInfo msgFlatteningClass =
        new ErrorInfo(2414, SymMessages.message(81), "");


    /**
     * Informational messages use codes from 3000.
     */
    public static final ErrorInfo infoTodoComment =
        new ErrorInfo(3000, SymMessages.message(107), "");


    public static final ErrorInfo infoMergeWorkspace =
        new ErrorInfo(3001, SymMessages.message(106), "");


    public static final ErrorInfo infoMergeRepository =
        new ErrorInfo(3002, SymMessages.message(105), "");


    /**
     * This entry shares code 3002 with infoMergeRepository but reads a different message index.
     * Anything that looks messages up by code alone cannot tell the two apart.
     */
    public static final ErrorInfo infoOmit =
        new ErrorInfo(3002, SymMessages.message(104), "");


    /**
     * Replaces the "%<arg>" sequence in a source string
     * with placeHoldee at the first occurrence of the sequence.
     * If there was not any placeholder, the source string is returned.
     * @param source The source string
     * @param placeHoldee String instance that takes the place.
     * @param arg Argument number.
     */
    static String replacePlaceholder(String source, String placeHoldee, int arg ) {
        // Only the first occurrence of "%<arg>" is located. A template that repeats the same
        // placeholder keeps its later copies unreplaced. If source is null, indexOf throws a
        // NullPointerException.
        final int placeHolderIndice = source .indexOf(  "%" +arg );

        // The cut skips exactly two characters, so arg must be a single digit from 0 to 9. With
        // arg 10 the search looks for "%10" but only "%1" is dropped, leaving a stray "0" in the
        // text. A search for "%1" also matches the front of "%12". For example, source "cannot
        // find %1 in %2" with arg 1 and placeHoldee "x" finds index 12 and gives "cannot find x in
        // %2".
        if  ( placeHolderIndice != -1 )
            return source .substring( 0, placeHolderIndice) + placeHoldee + source .substring( placeHolderIndice + 2);
              // +2 chars is  "%<arg>".length
        else
            return source;
    }

    /**
     * Replaces the first three argument placeholders with
     * specific arguments.
     * <br>
     */
    public static String substitute(ErrorInfo errorInfo, Object arg1, Object arg2, Object arg3 ) {

        // String.valueOf maps a null argument to the text "null", so null arguments never throw
        // here. They appear literally in the message.
        return substitute(   errorInfo, String.valueOf( arg1 ), String.valueOf( arg2 ), String.valueOf( arg3 ) );

    }




    /**
     * Replaces the first two argument placeholders with
     * specific arguments.
     * <br>
     */
    public static String substitute(ErrorInfo errorInfo, Object arg1, Object arg2) {

        // Null arguments become the text "null" via String.valueOf before substitution.
        return substitute(   errorInfo, String.valueOf( arg1 ), String.valueOf( arg2 ) );

    }


    /**
     * Replaces the first  argument placeholder with
     * a specific argument.
     * <br>
     */
    public static String substitute(ErrorInfo errorInfo, Object arg1) {

        // A null argument becomes the text "null" via String.valueOf before substitution.
        return substitute(   errorInfo, String.valueOf( arg1 ) );

    }

    /** Replaces the first three argument placeholders with specific arguments.
     *  @param errorInfo  The source of the message template.
     *  @param arg1 String argument to be instantiated the first placeholder.
     *  @param arg2 String argument to be instantiated the second placeholder.
     *  @param arg3 String argument to be instantiated the third placeholder.
     *  @return String message formed from ErrorInfo's message by the given arguments.
     */
    public static String substitute(ErrorInfo errorInfo, String arg1, String arg2, String arg3 ) {

        // The placeholders are replaced in order 1, 2, 3, and each pass searches the output of the
        // previous one. If arg1 itself contains "%2", that text is consumed by the second pass and
        // the real "%2" in the template stays. The same holds for arg2 containing "%3".
        return replacePlaceholder(
                    replacePlaceholder(
                        replacePlaceholder(  errorInfo.getMessage(), arg1, 1 )
                    ,arg2 ,2)
                ,arg3,3);

    }




    /** Replaces the first two argument placeholders with specific arguments.
     *  @param errorInfo  The source of the message template.
     *  @param arg1 String argument to be instantiated the first placeholder.
     *  @param arg2 String argument to be instantiated the second placeholder.
     *  @return String message formed from ErrorInfo's message by the given arguments.
     */
    public static String substitute(ErrorInfo errorInfo, String arg1, String arg2 ) {

        // Same ordering rule as the three-argument form. A "%2" inside arg1 is replaced in place
        // of the template's own "%2".
        return replacePlaceholder(
                replacePlaceholder(  errorInfo.getMessage(), arg1, 1 )
                ,arg2, 2);

    }




    /**
     * Replaces the first argument placeholder with
     * specific argument.
     * <br>
     */
    public static String substitute( ErrorInfo errorInfo, String  arg1 ) {

        // Any "%2" or "%3" in the template is left as-is in the returned text.
        return  replacePlaceholder( errorInfo .getMessage(), arg1, 1 );
    }


}
